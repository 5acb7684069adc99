/*
 * Binds the dashboard's navigation view, drawer layout and add-product button from the activity's
 * view tree, and sends button clicks to onViewClicked; unbind reverses all of it once.
 */
package com.team.tradima.controllers.ui.home;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.team.tradima.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  private View viewFabAddProduct;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_add_product, "field 'mFabAddProduct' and method 'onViewClicked'");
    target.mFabAddProduct = Utils.castView(view, R.id.fab_add_product, "field 'mFabAddProduct'", FloatingActionButton.class);
    // The button view is kept separately so unbind can remove its listener after the activity's
    // field is cleared.
    viewFabAddProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavView = null;
    target.mDrawerLayout = null;
    target.mFabAddProduct = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewFabAddProduct.setOnClickListener(null);
    viewFabAddProduct = null;
  }
}
