/*
 * Connects a WalletTransactionsActivity to its layout by looking up the recycler view and
 * swipe-refresh layout into its fields. When no source view is given it searches the window's
 * decor view. With no click listeners to remove, unbind only clears the two fields, and calling it
 * a second time throws.
 */
package com.team.tradima.controllers.ui.earn;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class WalletTransactionsActivity_ViewBinding implements Unbinder {
  private WalletTransactionsActivity target;

  public WalletTransactionsActivity_ViewBinding(WalletTransactionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletTransactionsActivity_ViewBinding(WalletTransactionsActivity target, View source) {
    this.target = target;

    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mSwipeViewId = Utils.findRequiredViewAsType(source, R.id.common_swipe_view_id, "field 'mSwipeViewId'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WalletTransactionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewId = null;
    target.mSwipeViewId = null;
  }
}
