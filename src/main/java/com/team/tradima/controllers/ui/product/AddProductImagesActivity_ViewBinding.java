/*
 * Binds AddProductImagesActivity's pager and thumbnail list to its fields and sends clicks on the
 * add-image button to onViewClicked; unbind reverses this once and throws on a second call.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class AddProductImagesActivity_ViewBinding implements Unbinder {
  private AddProductImagesActivity target;

  private View btnAddImgView;

  public AddProductImagesActivity_ViewBinding(AddProductImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProductImagesActivity_ViewBinding(final AddProductImagesActivity target, View source) {
    this.target = target;

    View view;
    target.mVpProductImages = Utils.findRequiredViewAsType(source, R.id.vp_product_images, "field 'mVpProductImages'", ViewPager.class);
    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    // The button has no field, only a click handler, so the view is held in this binding only to
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.btn_add_img, "method 'onViewClicked'");
    btnAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddProductImagesActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mVpProductImages = null;
    target.mRecyclerViewId = null;

    // Removing the listener releases the activity, which the anonymous class refers to.
    btnAddImgView.setOnClickListener(null);
    btnAddImgView = null;
  }
}
