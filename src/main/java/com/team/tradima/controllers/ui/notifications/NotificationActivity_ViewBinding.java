/*
 * Looks up NotificationActivity's recycler view and swipe refresh layout by id, assigns them to
 * its fields, and clears them again on unbind. The one-argument constructor searches from the
 * activity window's decor view. Both views are required and checked by type, so a missing or
 * wrongly typed view fails during binding.
 */
package com.team.tradima.controllers.ui.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mSwipeViewId = Utils.findRequiredViewAsType(source, R.id.common_swipe_view_id, "field 'mSwipeViewId'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewId = null;
    target.mSwipeViewId = null;
  }
}
