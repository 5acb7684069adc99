/*
 * Fills the dashboard fragment's tab layout and view pager fields from the given root view, and
 * nulls them on unbind so the fragment no longer refers to those views.
 */
package com.team.tradima.controllers.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.team.tradima.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.mTlProducts = Utils.findRequiredViewAsType(source, R.id.tl_products, "field 'mTlProducts'", TabLayout.class);
    target.mVpProducts = Utils.findRequiredViewAsType(source, R.id.vp_products, "field 'mVpProducts'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlProducts = null;
    target.mVpProducts = null;
  }
}
