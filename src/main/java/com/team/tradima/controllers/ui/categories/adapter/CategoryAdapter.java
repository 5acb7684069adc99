/*
 * Binds each CategoryModel to a grid tile: the name goes in the label, and the full image URL is
 * loaded through displayImage of RVBaseAdapter. Every row uses the one ViewHolder type, and each
 * holder registers its row with handleClick when it is built.
 */
package com.team.tradima.controllers.ui.categories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.model.CategoryModel;

import java.util.ArrayList;

/**
 * Category tiles: image and name.
 */
public class CategoryAdapter extends RVBaseAdapter<CategoryModel> {

    public CategoryAdapter(Context context, ArrayList<CategoryModel> categories) {
        super(context, categories);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_category_list, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        CategoryModel model = mItemList.get(position);
        viewHolder.mLabelName.setText(model.getName());
        // getPhoto already returns the full URL, so no base address is added here.
        displayImage(model.getPhoto(), viewHolder.mImgCategory);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgCategory;
        private final TextView mLabelName;

        private ViewHolder(View view) {
            super(view);
            mImgCategory = view.findViewById(R.id.img_category);
            mLabelName = view.findViewById(R.id.label_name);
            // Done once per holder in the constructor, not on each bind, because holders are
            // reused across positions.
            handleClick(view, this);
        }
    }
}
