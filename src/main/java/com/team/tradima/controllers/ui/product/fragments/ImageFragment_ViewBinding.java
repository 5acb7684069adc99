/*
 * Connects ImageFragment's two image views to the inflated layout and sends the remove icon's
 * clicks to onViewClicked. The constructor fails if either view is missing from the layout. unbind
 * clears the fields and the listener, and it can succeed only once.
 */
package com.team.tradima.controllers.ui.product.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  private View view7f090125;

  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_remove, "field 'mImgRemove' and method 'onViewClicked'");
    target.mImgRemove = Utils.castView(view, R.id.img_remove, "field 'mImgRemove'", ImageView.class);
    view7f090125 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not trigger
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImage = null;
    target.mImgRemove = null;

    // Clearing the listener stops the view from holding a reference to the fragment after
    // unbinding.
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
  }
}
