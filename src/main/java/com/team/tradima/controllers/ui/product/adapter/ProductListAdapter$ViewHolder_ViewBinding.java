/*
 * Wires the eight views of a product row into ProductListAdapter.ViewHolder. ButterKnife.bind in
 * that holder's constructor creates this object, which finds the image, title, price, offer price,
 * offers, discount, saving and rating views by id. The holder's constructor reads mLabelOffers
 * right after binding, so these fields must be set before this constructor returns. unbind nulls
 * them all.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder target;

  @UiThread
  public ProductListAdapter$ViewHolder_ViewBinding(ProductListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated item_user_product_list row.
    target.mImgProductImage = Utils.findRequiredViewAsType(source, R.id.img_product_image, "field 'mImgProductImage'", ImageView.class);
    target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", TextView.class);
    target.mLabelPrice = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'mLabelPrice'", TextView.class);
    target.mLabelOfferPrice = Utils.findRequiredViewAsType(source, R.id.label_offer_price, "field 'mLabelOfferPrice'", TextView.class);
    target.mLabelOffers = Utils.findRequiredViewAsType(source, R.id.label_offers, "field 'mLabelOffers'", TextView.class);
    target.mLabelDiscount = Utils.findRequiredViewAsType(source, R.id.label_discount, "field 'mLabelDiscount'", TextView.class);
    target.mLabelYouSave = Utils.findRequiredViewAsType(source, R.id.label_you_save, "field 'mLabelYouSave'", TextView.class);
    // The rating view must be a RatingBar in the layout; any other view type there makes this
    // lookup throw.
    target.mLabelRating = Utils.findRequiredViewAsType(source, R.id.label_rating, "field 'mLabelRating'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.ViewHolder target = this.target;
    // Only the first call gets past here, because target is nulled next and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProductImage = null;
    target.mLabelTitle = null;
    target.mLabelPrice = null;
    target.mLabelOfferPrice = null;
    target.mLabelOffers = null;
    target.mLabelDiscount = null;
    target.mLabelYouSave = null;
    target.mLabelRating = null;
  }
}
