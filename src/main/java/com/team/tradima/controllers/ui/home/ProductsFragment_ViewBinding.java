/*
 * Connects ProductsFragment to its layout by finding the recycler view, the swipe layout and the
 * no-data text by id and assigning them to the fragment's fields. Each lookup fails with an error
 * if the view is missing or has a different type, and unbind sets all three fields back to null.
 */
package com.team.tradima.controllers.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

import net.dalralor.common.customs.CustomTextView;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
    this.target = target;

    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mSwipeViewId = Utils.findRequiredViewAsType(source, R.id.common_swipe_view_id, "field 'mSwipeViewId'", SwipeRefreshLayout.class);
    target.mNoDataFoundId = Utils.findRequiredViewAsType(source, R.id.common_no_data_found_id, "field 'mNoDataFoundId'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewId = null;
    target.mSwipeViewId = null;
    target.mNoDataFoundId = null;
  }
}
