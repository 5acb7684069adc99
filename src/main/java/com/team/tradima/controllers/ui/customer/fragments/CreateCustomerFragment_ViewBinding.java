/*
 * Wires the customer creation form's views into a CreateCustomerFragment and routes their clicks
 * back to it, then undoes that wiring on unbind. The constructor finds each view in the inflated
 * layout by id, casts it and assigns it to the fragment's field. Five clickable views also get a
 * debouncing click listener and are kept in this object's own fields. Four of them call the
 * fragment's onViewClicked with the clicked view, and the location image calls onClickLocation.
 * unbind may run once: it nulls the fragment's fields and detaches the listeners.
 */
package com.team.tradima.controllers.ui.customer.fragments;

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

public class CreateCustomerFragment_ViewBinding implements Unbinder {
  private CreateCustomerFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment's own field for the
   * same view is nulled separately.
   */
  private View imgProfileView;

  private View inputDobView;

  private View inputAnniversaryView;

  private View btnAddCustomerView;

  private View imgPicLocationView;

  /**
   * Each lookup is a required one with a description string, which goes into the error raised when
   * an id is missing from source or the view has the wrong type, so the layout must contain every
   * id used here.
   */
  public CreateCustomerFragment_ViewBinding(final CreateCustomerFragment target, View source) {
    this.target = target;

    View view;
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", AppCompatEditText.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", LinearLayout.class);
    target.mLayoutPhone2 = Utils.findRequiredViewAsType(source, R.id.layout_phone2, "field 'mLayoutPhone2'", LinearLayout.class);
    target.mSpCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mSpCity'", AppCompatSpinner.class);
    // A single lookup serves both the field and the listener: the same view object is cast into
    // mImgProfile and remembered in imgProfileView.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'mImgProfile' and method 'onViewClicked'");
    target.mImgProfile = Utils.castView(view, R.id.img_profile, "field 'mImgProfile'", CircleImageView.class);
    imgProfileView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four form listeners call the same onViewClicked, so the fragment has to tell
        // img_profile, input_dob, input_anniversary and btn_add_customer apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mInputFirstName = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'mInputFirstName'", EditText.class);
    target.mInputLastName = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'mInputLastName'", EditText.class);
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'mCountryCodePicker'", CountryCodePicker.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    target.mSpState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'mSpState'", AppCompatSpinner.class);
    target.mSpRegion = Utils.findRequiredViewAsType(source, R.id.sp_region, "field 'mSpRegion'", AppCompatSpinner.class);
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
    // This view has no field on the fragment, only a listener, which is why the description names
    // just the method.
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
    CreateCustomerFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call hits the check above.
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
    target.mSpRegion = null;
    target.mInputAddress = null;
    target.mInputDob = null;
    target.mInputAnniversary = null;
    target.mBtnAddCustomer = null;
    target.mCountryCodePicker2 = null;
    target.mInputPhone2 = null;
    target.mInputZipcode = null;

    // Setting a null listener drops the anonymous listener, which holds the fragment, from the
    // view.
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
