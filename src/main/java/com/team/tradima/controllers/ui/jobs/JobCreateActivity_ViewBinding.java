/*
 * Wires JobCreateActivity's form views to its fields and sends three kinds of click to its
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id under the
 * source view and stores it on the target. For each clickable view it also keeps the view in a
 * private field, so unbind can detach the listener later. Construction must come before unbind,
 * and unbind may run only once.
 */
package com.team.tradima.controllers.ui.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;

public class JobCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private JobCreateActivity target;

  /**
   * The location image is kept here only so unbind can remove its click listener.
   */
  private View view2131296546;

  /**
   * The availability input is kept so unbind can remove its click listener.
   */
  private View view2131296557;

  /**
   * The create button is kept so unbind can remove its click listener.
   */
  private View view2131296395;

  /**
   * Uses the whole window decor view as the search root, so every id must exist somewhere in the
   * activity's window.
   */
  public JobCreateActivity_ViewBinding(JobCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JobCreateActivity_ViewBinding(final JobCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or the view has another type, rather
    // than leaving a null field.
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'mCountryCodePicker'", CountryCodePicker.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", AppCompatEditText.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", LinearLayout.class);
    target.mLayoutPhone2 = Utils.findRequiredViewAsType(source, R.id.layout_phone2, "field 'mLayoutPhone2'", LinearLayout.class);
    target.mCountryCodePicker2 = Utils.findRequiredViewAsType(source, R.id.countryCodePicker_2, "field 'mCountryCodePicker2'", CountryCodePicker.class);
    target.mInputPhone2 = Utils.findRequiredViewAsType(source, R.id.input_phone_2, "field 'mInputPhone2'", AppCompatEditText.class);
    target.mInputFirstName = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'mInputFirstName'", EditText.class);
    target.mInputLastName = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'mInputLastName'", EditText.class);
    target.mSpState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'mSpState'", AppCompatSpinner.class);
    target.mSpCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mSpCity'", AppCompatSpinner.class);
    target.mInputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'mInputAddress'", EditText.class);
    // This view feeds both a field and a click handler, so it is found once as a plain View and
    // cast on the next line.
    view = Utils.findRequiredView(source, R.id.img_pic_location, "field 'mImgPicLocation' and method 'onClickLocation'");
    target.mImgPicLocation = Utils.castView(view, R.id.img_pic_location, "field 'mImgPicLocation'", ImageView.class);
    view2131296546 = view;
    // The listener debounces repeated taps; a tap on the location image calls onClickLocation with
    // no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.mInputZipcode = Utils.findRequiredViewAsType(source, R.id.input_zipcode, "field 'mInputZipcode'", EditText.class);
    target.mInputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'mInputTitle'", EditText.class);
    target.mInputDetail = Utils.findRequiredViewAsType(source, R.id.input_detail, "field 'mInputDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_available, "field 'mInputAvailable' and method 'onViewClicked'");
    target.mInputAvailable = Utils.castView(view, R.id.input_available, "field 'mInputAvailable'", EditText.class);
    view2131296557 = view;
    // This field and the create button both call onViewClicked with the tapped view, which lets
    // one handler serve two views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSpType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'mSpType'", AppCompatSpinner.class);
    target.mSpPriority = Utils.findRequiredViewAsType(source, R.id.sp_priority, "field 'mSpPriority'", AppCompatSpinner.class);
    target.mSpEmployee = Utils.findRequiredViewAsType(source, R.id.sp_employee, "field 'mSpEmployee'", AppCompatSpinner.class);
    // The create button gets no field on the target; only its listener is bound, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_create_job, "method 'onViewClicked'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JobCreateActivity target = this.target;
    // A second unbind reaches this throw, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above already holds if any later line
    // fails.
    this.target = null;

    // Setting the fields to null leaves the activity with no references to the released views.
    target.mCountryCodePicker = null;
    target.mInputPhone = null;
    target.mLayoutPhone = null;
    target.mLayoutPhone2 = null;
    target.mCountryCodePicker2 = null;
    target.mInputPhone2 = null;
    target.mInputFirstName = null;
    target.mInputLastName = null;
    target.mSpState = null;
    target.mSpCity = null;
    target.mInputAddress = null;
    target.mImgPicLocation = null;
    target.mInputZipcode = null;
    target.mInputTitle = null;
    target.mInputDetail = null;
    target.mInputAvailable = null;
    target.mSpType = null;
    target.mSpPriority = null;
    target.mSpEmployee = null;

    // Removing each listener stops the views from calling back into the activity after unbind.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
