/*
 * ButterKnife binding for the product form. It finds eight views under the given root and stores
 * them in the activity's fields. It also routes clicks on the save button, the add-image button
 * and both date labels to onViewClicked. The four clickable views are kept here too, so unbind can
 * remove their listeners after nulling the activity's fields.
 */
package com.team.tradima.controllers.ui.product;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class AddProductActivityBackup_ViewBinding implements Unbinder {
  private AddProductActivityBackup target;

  /**
   * Held only so unbind can detach the click listener; the activity's own field is nulled
   * separately.
   */
  private View viewSave;

  private View viewAddImg;

  private View viewInstallDate;

  private View viewServiceDate;

  public AddProductActivityBackup_ViewBinding(AddProductActivityBackup target) {
    // The root is the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AddProductActivityBackup_ViewBinding(final AddProductActivityBackup target,
      View source) {
    this.target = target;

    View view;
    target.mSpProducts = Utils.findRequiredViewAsType(source, R.id.sp_products, "field 'mSpProducts'", AppCompatSpinner.class);
    // findRequiredView fails when the id is missing, and castView fails when the view is not an
    // AppCompatButton; the quoted text names the field and method for those errors.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", AppCompatButton.class);
    viewSave = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs a reset posted
    // after the first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVpProductImages = Utils.findRequiredViewAsType(source, R.id.vp_product_images, "field 'mVpProductImages'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'mBtnAddImg' and method 'onViewClicked'");
    target.mBtnAddImg = Utils.castView(view, R.id.btn_add_img, "field 'mBtnAddImg'", AppCompatButton.class);
    viewAddImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_installation_date, "field 'mLabelInstallationDate' and method 'onViewClicked'");
    target.mLabelInstallationDate = Utils.castView(view, R.id.label_installation_date, "field 'mLabelInstallationDate'", TextView.class);
    viewInstallDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_service_date, "field 'mLabelServiceDate' and method 'onViewClicked'");
    target.mLabelServiceDate = Utils.castView(view, R.id.label_service_date, "field 'mLabelServiceDate'", TextView.class);
    viewServiceDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSpCategories = Utils.findRequiredViewAsType(source, R.id.sp_categories, "field 'mSpCategories'", AppCompatSpinner.class);
    target.mInputOther = Utils.findRequiredViewAsType(source, R.id.input_other, "field 'mInputOther'", EditText.class);
  }

  @Override
  public void unbind() {
    AddProductActivityBackup target = this.target;
    // unbind may run only once; target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpProducts = null;
    target.mBtnSave = null;
    target.mVpProductImages = null;
    target.mBtnAddImg = null;
    target.mLabelInstallationDate = null;
    target.mLabelServiceDate = null;
    target.mSpCategories = null;
    target.mInputOther = null;

    // The listeners are removed so the views no longer reference the activity through the
    // anonymous listeners that capture it.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewAddImg.setOnClickListener(null);
    viewAddImg = null;
    viewInstallDate.setOnClickListener(null);
    viewInstallDate = null;
    viewServiceDate.setOnClickListener(null);
    viewServiceDate = null;
  }
}
