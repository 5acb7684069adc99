/*
 * Binds MyProductDetailActivity's five view fields to views found in a source view, and routes the
 * contact button's clicks to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the activity window's decor view as the source. unbind clears the fields and
 * the click listener and works once only, because a second call throws IllegalStateException.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class MyProductDetailActivity_ViewBinding implements Unbinder {
  private MyProductDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the contact button.
   */
  private View view7f0a0062;

  public MyProductDetailActivity_ViewBinding(MyProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProductDetailActivity_ViewBinding(final MyProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here instead of leaving
    // a null field.
    target.mVpProductImages = Utils.findRequiredViewAsType(source, R.id.vp_product_images, "field 'mVpProductImages'", ViewPager.class);
    target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", AppCompatTextView.class);
    target.mImagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'mImagesContainer'", RelativeLayout.class);
    target.mLayoutDynamicAttributeContainer = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_attribute_container, "field 'mLayoutDynamicAttributeContainer'", LinearLayout.class);
    target.mRvComponents = Utils.findRequiredViewAsType(source, R.id.rv_components, "field 'mRvComponents'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact, "method 'onViewClicked'");
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mVpProductImages = null;
    target.mLabelTitle = null;
    target.mImagesContainer = null;
    target.mLayoutDynamicAttributeContainer = null;
    target.mRvComponents = null;

    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
  }
}
