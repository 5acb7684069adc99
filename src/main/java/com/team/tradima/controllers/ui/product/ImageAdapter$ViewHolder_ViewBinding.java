/*
 * Fills an ImageAdapter.ViewHolder's container and image fields from its item view, failing if
 * either id is missing or has the wrong type, and clears both on unbind.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ViewHolder target;

  public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mContainerImageView = Utils.findRequiredViewAsType(source, R.id.img_item_container, "field 'mContainerImageView'", ViewGroup.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContainerImageView = null;
    target.mImageView = null;
  }
}
