/*
 * Connects a gallery row holder to the image view and play-button card in the row's view, and
 * clears those references on unbind.
 */
package com.team.tradima.controllers.ui.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class PhotoGalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoGalleryAdapter.ViewHolder target;

  public PhotoGalleryAdapter$ViewHolder_ViewBinding(PhotoGalleryAdapter.ViewHolder target,
                                                    View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change breaks row creation at once.
    target.mImgGalleryImage = Utils.findRequiredViewAsType(source, R.id.img_gallery_image, "field 'mImgGalleryImage'", ImageView.class);
    target.mCardPlayBtn = Utils.findRequiredViewAsType(source, R.id.card_play_btn, "field 'mCardPlayBtn'", CardView.class);
  }

  @Override
  public void unbind() {
    PhotoGalleryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGalleryImage = null;
    target.mCardPlayBtn = null;
  }
}
