/*
 * Adapter for a strip of image thumbnails keyed by path or URL, where the last item is drawn as an
 * add button and one position can be highlighted.
 */
package com.team.tradima.controllers.ui.product;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;

import java.util.ArrayList;

class ImageAdapter extends RVBaseAdapter<String> {
  /**
   * -1 means nothing is highlighted; setSelectedItem does not redraw, so callers must notify the
   * adapter afterwards.
   */
  private int mSelectedPosition = -1;

  public ImageAdapter(Activity activity, ArrayList<String> itemList) {
    super(activity, itemList);
  }

  @Override
  protected void onBindView(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    viewHolder.onBindHolder(mItemList.get(position), position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_image_list, parent, false);
    return new ViewHolder(view);
  }

  public void setSelectedItem(int position) {
    mSelectedPosition = position;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_item_container)
    ViewGroup mContainerImageView;

    @BindView(R.id.img_item)
    ImageView mImageView;

    private ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
      handleClick(v, this);
    }

    private void onBindHolder(String s, int position) {

      // The last row shows the add icon whatever its string holds, matching the trailing null that
      // AddProductImagesActivity keeps in the list.
      if (position == mItemList.size() - 1) {
        // bind the add button.
        mImageView.setImageResource(R.drawable.ic_add_image);
      } else if (isFileUrl(s)) {
        displayImage(URLUtil.isFileUrl(s) ? s : "file://" + s, mImageView);
      } else {
        // Anything else, such as a remote URL, is passed as it is.
        displayImage(s, mImageView);
      }

      // Every bind sets the background, so a recycled view does not keep an old highlight.
      if (position == mSelectedPosition){
        mContainerImageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
      }else{
        mContainerImageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
      }
    }
  }

  /**
   * True for file URLs and for strings starting with '/'; null gives false.
   */
  private boolean isFileUrl(String s) {
    if (s == null) return false;
    if (!URLUtil.isFileUrl(s)) {
      return s.startsWith("/");
    } else {
      return true;
    }
  }
}
