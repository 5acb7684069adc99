/*
 * Binds JobListFragment's RecyclerView and SwipeRefreshLayout from the fragment's inflated view;
 * unbind sets them to null again and throws if called a second time.
 */
package com.team.tradima.controllers.ui.jobs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class JobListFragment_ViewBinding implements Unbinder {
  private JobListFragment target;

  /**
   * The source is the view inflated in onCreateView; both lookups fail at once if an id is missing
   * or has another type.
   */
  public JobListFragment_ViewBinding(JobListFragment target, View source) {
    this.target = target;

    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mSwipeViewId = Utils.findRequiredViewAsType(source, R.id.common_swipe_view_id, "field 'mSwipeViewId'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JobListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewId = null;
    target.mSwipeViewId = null;
  }
}
