/*
 * Assigns CustomerListFragment's RecyclerView and SwipeRefreshLayout from the inflated layout by
 * id, and on unbind nulls them both; the fragment checks mRecyclerViewId for null to skip
 * responses that arrive late.
 */
package com.team.tradima.controllers.ui.customer.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class CustomerListFragment_ViewBinding implements Unbinder {
  private CustomerListFragment target;

  public CustomerListFragment_ViewBinding(CustomerListFragment target, View source) {
    this.target = target;

    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustomerListFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewId = null;
    target.mSwipeRefreshLayout = null;
  }
}
