/*
 * Shows a list of image paths in a RecyclerView, turning each path into a full address by
 * prefixing AppConstant.IMAGE_URL and handing it to the base adapter's displayImage. The list
 * given to the constructor goes to RVBaseAdapter and is also kept here, so binding and click
 * handling both read entries by position. A click reports the row's view, its position and the
 * full image address to the base adapter's item click listener.
 */
package com.team.tradima.controllers.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.app.AppConstant;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;

import java.util.ArrayList;

public class UserImageAdapter extends RVBaseAdapter<String>
{
    /**
     * The list given to the constructor, indexed by adapter position when binding a row and when a
     * row is clicked.
     */
    private final ArrayList<String> itemList;

    public UserImageAdapter(Context context, ArrayList<String> itemList)
    {
        super(context, itemList);
        this.itemList = itemList;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position)
    {
        ((ViewHolder) holder).onBindHolder(itemList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_images_list, parent, false);
        return new ViewHolder(v);
    }

    private class ViewHolder extends RecyclerView.ViewHolder
    {

        private final ImageView mImage;

        private ViewHolder(final View v)
        {
            super(v);
            mImage = v.findViewById(R.id.img_profile);
            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // With no listener set, the click is ignored; the position is read at click
                    // time, so a row that has moved reports its current index.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(view, getLayoutPosition(), AppConstant.IMAGE_URL + itemList.get(getLayoutPosition()));
                }
            });
        }

        private void onBindHolder(String imgUrl)
        {

            // The stored value is only a path, so the base URL is prepended here, the same way as
            // in the click handler.
            displayImage(AppConstant.IMAGE_URL + imgUrl, mImage);
        }
    }
}
