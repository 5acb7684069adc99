/*
 * Connects ProductDetailActivity's annotated fields to views in its layout. It also wires clicks
 * on the rating label, contact button and offers label to the activity's onViewClicked. The
 * constructor looks up every view by id, casts each to its field's type, and keeps the three
 * clickable views so unbind can detach their listeners. unbind clears all fields and listeners and
 * may run only once per binding.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProductDetailActivity target;

  private View view7f09008a;

  private View view7f090166;

  private View view7f090161;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // With only the activity given, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or has the wrong type,
    // so the layout must contain all these views.
    target.mVpProductImages = Utils.findRequiredViewAsType(source, R.id.vp_product_images, "field 'mVpProductImages'", ViewPager.class);
    target.mLabelPrice = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'mLabelPrice'", AppCompatTextView.class);
    target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", AppCompatTextView.class);
    target.mLabelWarranty = Utils.findRequiredViewAsType(source, R.id.label_warranty, "field 'mLabelWarranty'", AppCompatTextView.class);
    target.mLabelDetail = Utils.findRequiredViewAsType(source, R.id.label_detail, "field 'mLabelDetail'", AppCompatTextView.class);
    target.mRbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'mRbRating'", AppCompatRatingBar.class);
    // A view that is both a field and a click target is found once, cast for the field and stored
    // for unbind. Its debouncing listener forwards the clicked view so onViewClicked can switch on
    // its id.
    view = Utils.findRequiredView(source, R.id.label_rating, "field 'mLabelRating' and method 'onViewClicked'");
    target.mLabelRating = Utils.castView(view, R.id.label_rating, "field 'mLabelRating'", TextView.class);
    view7f090166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact' and method 'onViewClicked'");
    target.mBtnContact = Utils.castView(view, R.id.btn_contact, "field 'mBtnContact'", AppCompatButton.class);
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mLabelOfferPrice = Utils.findRequiredViewAsType(source, R.id.label_offer_price, "field 'mLabelOfferPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.label_offers, "field 'mLabelOffers' and method 'onViewClicked'");
    target.mLabelOffers = Utils.castView(view, R.id.label_offers, "field 'mLabelOffers'", TextView.class);
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws instead of running over cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpProductImages = null;
    target.mLabelPrice = null;
    target.mLabelTitle = null;
    target.mLabelWarranty = null;
    target.mLabelDetail = null;
    target.mRbRating = null;
    target.mLabelRating = null;
    target.mBtnContact = null;
    target.mRecyclerViewId = null;
    target.mLabelOfferPrice = null;
    target.mLabelOffers = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
  }
}
