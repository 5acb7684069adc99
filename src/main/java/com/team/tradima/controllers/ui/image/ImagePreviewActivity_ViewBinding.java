/*
 * Finds the image view in the activity's layout by id and assigns it to
 * ImagePreviewActivity.mTouchImgView; unbind sets that field back to null.
 */
package com.team.tradima.controllers.ui.image;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

import net.dalralor.common.customs.TouchImageView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Without an explicit root, the search starts from the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    target.mTouchImgView = Utils.findRequiredViewAsType(source, R.id.touch_img_view, "field 'mTouchImgView'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTouchImgView = null;
  }
}
