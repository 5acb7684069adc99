/*
 * Binds ROComponentsActivity's percentage text, component grid and progress bar fields to views in
 * its layout. It routes clicks on the call and messaging buttons to the activity's onViewClicked.
 * Both button views are kept so that unbind, which may run only once, can remove their listeners
 * and clear the fields.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ROComponentsActivity_ViewBinding implements Unbinder {
  private ROComponentsActivity target;

  private View view7f090088;

  private View view7f090094;

  public ROComponentsActivity_ViewBinding(ROComponentsActivity target) {
    // With only the activity given, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  public ROComponentsActivity_ViewBinding(final ROComponentsActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtFilterPercentage = Utils.findRequiredViewAsType(source, R.id.txt_filter_percentage, "field 'mTxtFilterPercentage'", AppCompatTextView.class);
    target.mRvRoComponents = Utils.findRequiredViewAsType(source, R.id.rv_ro_components, "field 'mRvRoComponents'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_vertical, "field 'mProgressBar'", ProgressBar.class);
    // These buttons have no field; each view is kept only for its listener, which passes the
    // clicked view so onViewClicked can tell the two apart by id.
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onViewClicked'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_whats_app, "method 'onViewClicked'");
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ROComponentsActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFilterPercentage = null;
    target.mRvRoComponents = null;
    target.mProgressBar = null;

    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
  }
}
