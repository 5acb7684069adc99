/*
 * Lists gallery entries in a RecyclerView, where a null entry in the item list stands for a
 * loading row shown while more entries arrive. getItemViewType maps null to the loading type,
 * onCreateViewHolder inflates a progress row or a gallery row for that type, and onBindView fills
 * only gallery rows. The GalleryItem chosen at construction decides whether each row shows a
 * photo, or a video thumbnail with a play button.
 */
package com.team.tradima.controllers.ui.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.ui.gallery.ImageModel;
import com.team.tradima.enums.GalleryItem;
import com.team.tradima.utils.Utils;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends RVBaseAdapter<ImageModel> {

  private static final String TAG = PhotoGalleryAdapter.class.getSimpleName();
  private static final int VIEW_TYPE_NORMAL = 1;
  private static final int VIEW_TYPE_LOAD_MORE = -1;
  private final GalleryItem mGalleryItem;

  public PhotoGalleryAdapter(Context context, ArrayList<ImageModel> images, GalleryItem galleryItem) {
    super(context, images);
    this.mGalleryItem = galleryItem;
  }

  @Override
  public int getItemViewType(int position) {
    if (mItemList.get(position) == null) {
      return VIEW_TYPE_LOAD_MORE;
    } else {
      return VIEW_TYPE_NORMAL;
    }
  }

  /**
   * Inserts the null placeholder and notifies the view so the loading row appears; index must lie
   * between 0 and the list size.
   */
  public void addLoadMoreItemAt(int index) {
    mItemList.add(index, null);
    notifyItemInserted(index);
  }

  /**
   * Removes whatever item sits at index, so the caller must pass the placeholder's position; -1,
   * as from a failed search, and indexes past the end are ignored.
   */
  public void removeLoadMoreItemAt(int index) {
    if (index == -1) {
      return;
    }
    if (index >= mItemList.size()) {
      return;
    }
    mItemList.remove(index);
    notifyItemRemoved(index);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    switch (viewType) {
      case VIEW_TYPE_LOAD_MORE:
        viewHolder = new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.progress_item, parent, false));
        break;
      default:
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_gallery_list, parent, false));
        break;
    }
    return viewHolder;
  }

  @Override
  protected void onBindView(RecyclerView.ViewHolder holder, int position) {
    // Progress rows have nothing to fill, so only gallery rows are bound.
    if (holder instanceof ViewHolder) {
      ((ViewHolder) holder).onBindView(mItemList.get(position), position);
    }
  }


  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_gallery_image)
    ImageView mImgGalleryImage;
    @BindView(R.id.card_play_btn)
    CardView mCardPlayBtn;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
      handleClick(v, this);
    }

    public void onBindView(ImageModel model, int pos) {
      // The play button is hidden first because a recycled holder may still show it from a video
      // row.
      mCardPlayBtn.setVisibility(View.GONE);
      if (mGalleryItem == GalleryItem.Photo) {
        if (model != null) {
          displayImage(model.getPhoto(), mImgGalleryImage);
        }
      } else {
        mCardPlayBtn.setVisibility(View.VISIBLE);
        String youtubeImageUrl = "https://img.youtube.com/vi/" + Utils.getYoutubeVideoId(model.getVideo()) + "/mqdefault.jpg";
        displayImage(youtubeImageUrl, mImgGalleryImage);
      }
    }
  }
}
