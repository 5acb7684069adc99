/*
 * Connects the views of an AddProductActivity's layout to its fields and sends clicks on four of
 * them to its onViewClicked method. The constructor looks up each view by id under the source view
 * and casts it to the field's type. It keeps the clickable views in its own fields so that unbind
 * can detach their listeners. unbind clears the target first, so a second call throws, and after
 * it the activity's bound fields are null.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private AddProductActivity target;

  /**
   * Clickable views are kept so that unbind can remove the listeners attached here; the other
   * views need no such handle.
   */
  private View btnSaveView;
  private View btnAddImgView;
  private View labelInstallationDateView;
  private View labelServiceDateView;

  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    View view;
    target.mSpProducts = Utils.findRequiredViewAsType(source, R.id.sp_products, "field 'mSpProducts'", AppCompatSpinner.class);
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", AppCompatButton.class);
    btnSaveView = view;
    // All four click listeners forward to the same onViewClicked, which has to tell the views
    // apart by id; the debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVpProductImages = Utils.findRequiredViewAsType(source, R.id.vp_product_images, "field 'mVpProductImages'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'mBtnAddImg' and method 'onViewClicked'");
    target.mBtnAddImg = Utils.castView(view, R.id.btn_add_img, "field 'mBtnAddImg'", AppCompatButton.class);
    btnAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_installation_date, "field 'mLabelInstallationDate' and method 'onViewClicked'");
    target.mLabelInstallationDate = Utils.castView(view, R.id.label_installation_date, "field 'mLabelInstallationDate'", TextView.class);
    labelInstallationDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_service_date, "field 'mLabelServiceDate' and method 'onViewClicked'");
    target.mLabelServiceDate = Utils.castView(view, R.id.label_service_date, "field 'mLabelServiceDate'", TextView.class);
    labelServiceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned to fields, with no listener attached.
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.text_product_name, "field 'mProductName'", TextView.class);
    target.mLayoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_sp_products, "field 'mLayoutProduct'", LinearLayout.class);
    target.mLayoutDynamicAttributeContainer = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_attribute_container, "field 'mLayoutDynamicAttributeContainer'", LinearLayout.class);
    target.mRecyclerViewId = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_id, "field 'mRecyclerViewId'", RecyclerView.class);
    target.mLlImagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'mLlImagesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddProductActivity target = this.target;
    // A second unbind finds the target already cleared and fails instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSpProducts = null;
    target.mBtnSave = null;
    target.mVpProductImages = null;
    target.mBtnAddImg = null;
    target.mLabelInstallationDate = null;
    target.mLabelServiceDate = null;
    target.mProductName = null;
    target.mLayoutProduct = null;
    target.mLayoutDynamicAttributeContainer = null;
    target.mRecyclerViewId = null;
    target.mLlImagesContainer = null;

    // Detaching the listeners drops the views' reference to the anonymous classes, which capture
    // the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnAddImgView.setOnClickListener(null);
    btnAddImgView = null;
    labelInstallationDateView.setOnClickListener(null);
    labelInstallationDateView = null;
    labelServiceDateView.setOnClickListener(null);
    labelServiceDateView = null;
  }
}
