/*
 * Shows products as rows with image, title, price, rating, offer count and discount details, in
 * one of two modes chosen by the DashboardFragment.ViewType given at construction. onBindView
 * passes the product at a position to the holder's onBindHolder, which fills every view on each
 * bind. For MyProducts, onBindHolder then hides the pricing, rating and offers views and loads the
 * image from the user product URL instead of the general one. Discounted prices and savings come
 * from the base class's mUtils.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import com.team.tradima.app.AppConstant;
import com.team.tradima.R;
import com.team.tradima.app.utilities.Format;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.ui.home.DashboardFragment;
import com.team.tradima.model.ProductModel;

import java.util.ArrayList;

public class ProductListAdapter extends RVBaseAdapter<ProductModel> {

    private final DashboardFragment.ViewType mViewType;
    /**
     * Hides the base class's field of the same name and points at the list given to the
     * constructor.
     */
    private ArrayList<ProductModel> mItemList = new ArrayList<>();

    public ProductListAdapter(Context iContext, ArrayList<ProductModel> iItemList, DashboardFragment.ViewType iViewType) {
        super(iContext, iItemList);
        mItemList = iItemList;
        this.mViewType = iViewType;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder iHolder, int iPosition) {
        ((ViewHolder) iHolder).onBindHolder(mItemList.get(iPosition));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup iParent, int iViewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_user_product_list,
                iParent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_product_image)
        ImageView mImgProductImage;
        @BindView(R.id.label_title)
        TextView mLabelTitle;
        @BindView(R.id.label_price)
        TextView mLabelPrice;
        @BindView(R.id.label_offer_price)
        TextView mLabelOfferPrice;
        @BindView(R.id.label_offers)
        TextView mLabelOffers;
        @BindView(R.id.label_discount)
        TextView mLabelDiscount;
        @BindView(R.id.label_you_save)
        TextView mLabelYouSave;
        @BindView(R.id.label_rating)
        RatingBar mLabelRating;

        private ViewHolder(View iItemView) {
            super(iItemView);
            ButterKnife.bind(this, iItemView);
            handleClick(iItemView, this);
            handleClick(mLabelOffers, this);
        }

        private void onBindHolder(ProductModel iProductModel) {
            mLabelTitle.setText(iProductModel.getName());
            mLabelPrice.setText(Format.price(iProductModel.getPrice()));
            mLabelRating.setRating(iProductModel.getRating());
            mLabelOffers.setVisibility(iProductModel.getTotalOffers() > 0 ? View.VISIBLE : View.GONE);
            // The text is set even when the label is hidden; 3 offers gives "3 Additional offer!".
            mLabelOffers.setText(iProductModel.getTotalOffers() + " Additional offer!");

            double discount = iProductModel.getDiscount();
            double price = iProductModel.getPrice();
            // Without a discount this plain price string is kept, but the offer price label is
            // hidden below anyway.
            String offerPrice = String.valueOf(price);
            if (discount > 0) {
                offerPrice = mUtils.getDiscountedPrice(price, discount);
                // Strike-through is OR-ed into the existing flags, and the else branch clears it
                // alone.
                mLabelPrice.setPaintFlags(mLabelPrice.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Clearing the flag matters for recycled rows that last showed a discounted
                // product.
                mLabelPrice.setPaintFlags(mLabelPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The discount, saving and offer price labels are filled on every bind and shown only
            // when discount is above 0, so a recycled row from a discounted product hides them
            // again.
            mLabelDiscount.setText(Format.discount(discount));
            mLabelYouSave.setText(Format.youSave(String.valueOf(mUtils.getDiscountValue(price, discount))));
            mLabelYouSave.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
            mLabelDiscount.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
            mLabelOfferPrice.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
            mLabelOfferPrice.setText(String.valueOf(offerPrice));

            displayImage(  mViewType == DashboardFragment.ViewType.MyProducts ? AppConstant.USER_PRODUCT_IMAGE_URL + iProductModel.getSingleImage(): AppConstant.PRODUCT_IMAGE_URL + iProductModel.getSingleImage(), mImgProductImage);

            // This block must stay after the visibility lines above. It overrides the offer price
            // and offers visibility they set, so moving it earlier would let those labels show
            // again in MyProducts mode.
            if(mViewType == DashboardFragment.ViewType.MyProducts) {
                mLabelPrice.setVisibility(View.GONE);
                mLabelRating.setVisibility(View.GONE);

                mLabelOfferPrice.setVisibility(View.GONE);
                mLabelOffers.setVisibility(View.GONE);
            } else {
                mLabelPrice.setVisibility(View.VISIBLE);
                mLabelRating.setVisibility(View.VISIBLE);
            }
        }
    }
}
