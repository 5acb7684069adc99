/*
 * Wires the views of an EditProfileActivity layout into the activity's fields and routes their
 * clicks back to it, then undoes all of it in unbind. The constructor finds each view by id in the
 * given root and casts it to the field's type. Four of those views also get a debounced listener
 * that calls target.onViewClicked, and the location image gets one that calls onClickLocation. The
 * views that carry listeners are kept in this object's own fields, so unbind can detach the
 * listeners after it has nulled the activity's fields. The target reference doubles as the "still
 * bound" flag, so unbind works exactly once.
 */
package com.team.tradima.controllers.ui.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private EditProfileActivity target;

  /**
   * Views with listeners are held here as well, because imgPicLocationView has no field in the
   * activity and unbind needs every listener-holding view to clear it.
   */
  private View imgProfileView;

  private View inputDobView;

  private View inputAnniversaryView;

  private View btnAddCustomerView;

  private View imgPicLocationView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception quoting the given description if the id is absent
   * from source or the view has a different type, so the layout must contain every id below.
   */
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", AppCompatEditText.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", LinearLayout.class);
    target.mLayoutPhone2 = Utils.findRequiredViewAsType(source, R.id.layout_phone2, "field 'mLayoutPhone2'", LinearLayout.class);
    target.mSpCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mSpCity'", AppCompatSpinner.class);
    // Finding and casting are separate steps here because the same view is both stored in a field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'mImgProfile' and method 'onViewClicked'");
    target.mImgProfile = Utils.castView(view, R.id.img_profile, "field 'mImgProfile'", CircleImageView.class);
    imgProfileView = view;
    // The clicked view is forwarded so onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInputFirstName = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'mInputFirstName'", EditText.class);
    target.mInputLastName = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'mInputLastName'", EditText.class);
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'mCountryCodePicker'", CountryCodePicker.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    target.mSpState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'mSpState'", AppCompatSpinner.class);
    target.mInputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'mInputAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_dob, "field 'mInputDob' and method 'onViewClicked'");
    target.mInputDob = Utils.castView(view, R.id.input_dob, "field 'mInputDob'", EditText.class);
    inputDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_anniversary, "field 'mInputAnniversary' and method 'onViewClicked'");
    target.mInputAnniversary = Utils.castView(view, R.id.input_anniversary, "field 'mInputAnniversary'", EditText.class);
    inputAnniversaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_customer, "field 'mBtnAddCustomer' and method 'onViewClicked'");
    target.mBtnAddCustomer = Utils.castView(view, R.id.btn_add_customer, "field 'mBtnAddCustomer'", AppCompatButton.class);
    btnAddCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCountryCodePicker2 = Utils.findRequiredViewAsType(source, R.id.countryCodePicker_2, "field 'mCountryCodePicker2'", CountryCodePicker.class);
    target.mInputPhone2 = Utils.findRequiredViewAsType(source, R.id.input_phone_2, "field 'mInputPhone2'", AppCompatEditText.class);
    target.mInputZipcode = Utils.findRequiredViewAsType(source, R.id.input_zipcode, "field 'mInputZipcode'", EditText.class);
    target.mSpRegion = Utils.findRequiredViewAsType(source, R.id.sp_region, "field 'mSpRegion'", AppCompatSpinner.class);
    // This view only gets a listener; it is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.img_pic_location, "method 'onClickLocation'");
    imgPicLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws instead of touching bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhone = null;
    target.mLayoutPhone = null;
    target.mLayoutPhone2 = null;
    target.mSpCity = null;
    target.mImgProfile = null;
    target.mInputFirstName = null;
    target.mInputLastName = null;
    target.mCountryCodePicker = null;
    target.mInputEmail = null;
    target.mSpState = null;
    target.mInputAddress = null;
    target.mInputDob = null;
    target.mInputAnniversary = null;
    target.mBtnAddCustomer = null;
    target.mCountryCodePicker2 = null;
    target.mInputPhone2 = null;
    target.mInputZipcode = null;
    target.mSpRegion = null;

    // Removing the listeners drops the anonymous listener objects, which each capture the
    // activity.
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
    inputDobView.setOnClickListener(null);
    inputDobView = null;
    inputAnniversaryView.setOnClickListener(null);
    inputAnniversaryView = null;
    btnAddCustomerView.setOnClickListener(null);
    btnAddCustomerView = null;
    imgPicLocationView.setOnClickListener(null);
    imgPicLocationView = null;
  }
}
