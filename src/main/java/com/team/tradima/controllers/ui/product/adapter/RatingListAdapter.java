/*
 * Lists reviews as rows with the reviewer's photo, name, star rating and text. onCreateViewHolder
 * inflates item_rating_list and binds the row's views. onBindView passes the review at a position
 * to onBindHolder, which replaces the reviewer's name with "Me" when the review's user id equals
 * the id of the base class's mUser.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.model.ReviewModel;
import com.team.tradima.model.User;

import java.util.ArrayList;

public class RatingListAdapter extends RVBaseAdapter<ReviewModel> {

    /**
     * Same reference as the list passed to super; it hides the inherited field of the same name.
     */
    private ArrayList<ReviewModel> mItemList = new ArrayList<>();

    public RatingListAdapter(Context iContext, ArrayList<ReviewModel> iItemList) {
        super(iContext, iItemList);
        mItemList = iItemList;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder iHolder, int iPosition) {
        ((ViewHolder) iHolder).onBindHolder(mItemList.get(iPosition));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup iParent, int iViewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rating_list, iParent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_profile)
        ImageView mImgProfile;

        @BindView(R.id.label_name)
        TextView mLabelName;
        @BindView(R.id.rb_rating)
        RatingBar mRbRating;
        @BindView(R.id.label_detail)
        TextView mLabelDetail;

        private ViewHolder(View iItemView) {
            super(iItemView);
            ButterKnife.bind(this, iItemView);
            handleClick(iItemView, this);
        }

        private void onBindHolder(ReviewModel iReviewModel) {
            User u = iReviewModel.getUser();
            // getUser must return a non-null user. The photo value goes to displayImage as it is,
            // with no URL prefix added.
            displayImage(u.getPhoto(), mImgProfile);

            String name = u.getFullName();
            // Example: if mUser and the reviewer both have id 7, the row reads "Me" instead of the
            // full name.
            if(mUser.getId() == u.getId()) {
                name = "Me";
            }
            mLabelName.setText(name);

            mRbRating.setRating(iReviewModel.getRating());

            mLabelDetail.setText(iReviewModel.getReview());
        }
    }
}
