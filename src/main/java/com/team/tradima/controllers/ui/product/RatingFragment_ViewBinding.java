/*
 * Binds RatingFragment's rating bar and review input to views under a given root, and sends clicks
 * on the submit button to its no-argument onViewClicked; unbind clears these once.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class RatingFragment_ViewBinding implements Unbinder {
  private RatingFragment target;

  private View view7f090092;

  /**
   * Only the explicit-root constructor exists here, so the caller supplies the fragment's view to
   * search.
   */
  public RatingFragment_ViewBinding(final RatingFragment target, View source) {
    this.target = target;

    View view;
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mInputReview = Utils.findRequiredViewAsType(source, R.id.input_review, "field 'mInputReview'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_review, "method 'onViewClicked'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, as this is the only click target bound.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RatingFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mInputReview = null;

    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
