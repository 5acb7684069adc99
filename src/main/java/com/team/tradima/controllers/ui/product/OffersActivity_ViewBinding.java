/*
 * Looks up OffersActivity's list and swipe-refresh views in a source view, by default the window's
 * decor view, and assigns them to its fields. unbind nulls both fields and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class OffersActivity_ViewBinding implements Unbinder {
  private OffersActivity target;

  public OffersActivity_ViewBinding(OffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OffersActivity_ViewBinding(OffersActivity target, View source) {
    this.target = target;

    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mSwipeViewId = Utils.findRequiredViewAsType(source, R.id.common_swipe_view_id, "field 'mSwipeViewId'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mRecyclerViewId = null;
    target.mSwipeViewId = null;
  }
}
