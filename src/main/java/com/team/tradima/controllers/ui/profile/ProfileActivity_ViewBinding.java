/*
 * For ProfileActivity, finds each required view under a source view, casts it, and assigns it to
 * the matching activity field. Clicks are routed through DebouncingOnClickListener to
 * onViewClicked, or to onClickChangePassword for label_change_password. Every clickable view is
 * also held privately so unbind can take its listener off later. unbind first clears target, then
 * nulls the activity's fields, then removes the listeners, so each instance supports a single bind
 * and unbind.
 */
package com.team.tradima.controllers.ui.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects ProfileActivity's bound fields and click methods to its layout. Beyond the fields it
 * sets, it also wires img_edit_name_plate and img_edit_gate_photo, which have no field, to a click handler.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; that null is what makes a second unbind throw.
   */
  private ProfileActivity target;

  private View imgProfileView;
  private View changePasswordView;
  private View namePlateView;
  private View gatePhotoView;
  /**
   * Despite its name, this holds the img_edit_name_plate view.
   */
  private View labelEditView;
  /**
   * Holds the img_edit_gate_photo view, which likewise has no activity field.
   */
  private View editGatePhotoView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The lookup root is the window's decor view, so ProfileActivity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error that names mImgProfile and onViewClicked if the layout has no
    // img_profile.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'mImgProfile' and method 'onViewClicked'");
    target.mImgProfile = Utils.castView(view, R.id.img_profile, "field 'mImgProfile'", CircleImageView.class);
    imgProfileView = view;
    // Debounced, so several quick taps on the profile image reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text and list views are looked up and cast in one step; none of them gets a listener.
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", AppCompatTextView.class);
    target.mLabelPhoneNumber = Utils.findRequiredViewAsType(source, R.id.label_phone_number, "field 'mLabelPhoneNumber'", AppCompatTextView.class);
    target.mLabelPhoneNumber2 = Utils.findRequiredViewAsType(source, R.id.label_phone_number2, "field 'mLabelPhoneNumber2'", AppCompatTextView.class);
    target.mLabelEmail = Utils.findRequiredViewAsType(source, R.id.label_email, "field 'mLabelEmail'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.label_change_password, "field 'mLabelChangePassword' and method 'onClickChangePassword'");
    target.mLabelChangePassword = Utils.castView(view, R.id.label_change_password, "field 'mLabelChangePassword'", AppCompatTextView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePassword();
      }
    });
    target.mRvUserImages = Utils.findRequiredViewAsType(source, R.id.rv_user_images, "field 'mRvUserImages'", RecyclerView.class);
    target.mLabelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'mLabelAddress'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_name_plate, "field 'mImgNamePlate' and method 'onViewClicked'");
    target.mImgNamePlate = Utils.castView(view, R.id.img_name_plate, "field 'mImgNamePlate'", ImageView.class);
    namePlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gate_photo, "field 'mImgGatePhoto' and method 'onViewClicked'");
    target.mImgGatePhoto = Utils.castView(view, R.id.img_gate_photo, "field 'mImgGatePhoto'", ImageView.class);
    gatePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two edit icons only get listeners. Since ProfileActivity has no fields for them, unbind
    // clears nothing on target for these two.
    view = Utils.findRequiredView(source, R.id.img_edit_name_plate, "method 'onViewClicked'");
    labelEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_gate_photo, "method 'onViewClicked'");
    editGatePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Guards against unbinding twice after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProfile = null;
    target.mLabelName = null;
    target.mLabelPhoneNumber = null;
    target.mLabelPhoneNumber2 = null;
    target.mLabelEmail = null;
    target.mLabelChangePassword = null;
    target.mRvUserImages = null;
    target.mLabelAddress = null;
    target.mImgNamePlate = null;
    target.mImgGatePhoto = null;

    // Listeners come off the privately held views, which also covers the two edit icons that have
    // no activity field.
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    namePlateView.setOnClickListener(null);
    namePlateView = null;
    gatePhotoView.setOnClickListener(null);
    gatePhotoView = null;
    labelEditView.setOnClickListener(null);
    labelEditView = null;
    editGatePhotoView.setOnClickListener(null);
    editGatePhotoView = null;
  }
}
