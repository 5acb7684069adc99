/*
 * Binds the profile image, name, rating bar and detail text of a review row to
 * RatingListAdapter.ViewHolder when ButterKnife.bind runs in that holder's constructor. unbind
 * later nulls them.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class RatingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RatingListAdapter.ViewHolder target;

  @UiThread
  public RatingListAdapter$ViewHolder_ViewBinding(RatingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if img_profile is missing from the row or is not an ImageView, as the other three
    // lookups do for their own types.
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'mImgProfile'", ImageView.class);
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", TextView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'mRbRating'", RatingBar.class);
    target.mLabelDetail = Utils.findRequiredViewAsType(source, R.id.label_detail, "field 'mLabelDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind call, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProfile = null;
    target.mLabelName = null;
    target.mRbRating = null;
    target.mLabelDetail = null;
  }
}
