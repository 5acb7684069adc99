/*
 * Connects a component row's views to its holder. ButterKnife.bind in
 * ComponentListAdapter.ViewHolder's constructor creates this object, which looks up the name,
 * brand and life texts, the vertical bar and the arc by id and stores them in the holder's fields.
 * unbind reverses that by nulling the same fields.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.team.tradima.R;

public class ComponentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComponentListAdapter.ViewHolder target;

  @UiThread
  public ComponentListAdapter$ViewHolder_ViewBinding(ComponentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated row or belongs to a view of another
    // type. The quoted field name goes into that error.
    target.mTxtCompName = Utils.findRequiredViewAsType(source, R.id.txt_comp_name, "field 'mTxtCompName'", AppCompatTextView.class);
    target.mTxtCompBrand = Utils.findRequiredViewAsType(source, R.id.txt_comp_brand, "field 'mTxtCompBrand'", AppCompatTextView.class);
    target.mTxtCompLife = Utils.findRequiredViewAsType(source, R.id.txt_comp_life, "field 'mTxtCompLife'", AppCompatTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_vertical, "field 'mProgressBar'", ProgressBar.class);
    target.mArcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'mArcProgress'", ArcProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComponentListAdapter.ViewHolder target = this.target;
    // Only the first call gets past this check, because target is cleared next and any repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCompName = null;
    target.mTxtCompBrand = null;
    target.mTxtCompLife = null;
    target.mProgressBar = null;
    target.mArcProgress = null;
  }
}
