/*
 * Connects CustomerBasicInfoFragment to its inflated layout. The constructor looks up each view by
 * id in the source view, writes it into the matching fragment field, and attaches debounced click
 * listeners that call onViewClicked or onClickLocation. unbind() then clears the fields and
 * listeners again, and it can be called only once.
 */
package com.team.tradima.controllers.ui.login;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

import net.dalralor.customwidgets.widget.segmentview.SegmentView;

public class CustomerBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which marks the bindings as cleared.
   */
  private CustomerBasicInfoFragment target;

  /**
   * The four clickable views are kept so that unbind() can remove their listeners.
   */
  private View view7f090132;

  private View view7f09012c;

  private View view7f090086;

  private View view7f090122;

  public CustomerBasicInfoFragment_ViewBinding(final CustomerBasicInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing or the
    // view has the wrong type.
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", EditText.class);
    target.mSpState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'mSpState'", AppCompatSpinner.class);
    target.mSpCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mSpCity'", AppCompatSpinner.class);
    target.mInputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'mInputAddress'", EditText.class);
    target.mInputZipcode = Utils.findRequiredViewAsType(source, R.id.input_zipcode, "field 'mInputZipcode'", EditText.class);
    // input_dob is both a field and a click target, so it is looked up once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.input_dob, "field 'mInputDob' and method 'onViewClicked'");
    target.mInputDob = Utils.castView(view, R.id.input_dob, "field 'mInputDob'", EditText.class);
    view7f090132 = view;
    // The debouncing listener ignores further clicks that arrive before the current one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSegmentMaritalStatus = Utils.findRequiredViewAsType(source, R.id.segment_marital_status, "field 'mSegmentMaritalStatus'", SegmentView.class);
    target.mSegmentGender = Utils.findRequiredViewAsType(source, R.id.segment_gender, "field 'mSegmentGender'", SegmentView.class);
    view = Utils.findRequiredView(source, R.id.input_anniversary, "field 'mInputAnniversary' and method 'onViewClicked'");
    target.mInputAnniversary = Utils.castView(view, R.id.input_anniversary, "field 'mInputAnniversary'", EditText.class);
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_customer, "field 'mBtnAddCustomer' and method 'onViewClicked'");
    target.mBtnAddCustomer = Utils.castView(view, R.id.btn_add_customer, "field 'mBtnAddCustomer'", AppCompatButton.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSpRegion = Utils.findRequiredViewAsType(source, R.id.sp_region, "field 'mSpRegion'", AppCompatSpinner.class);
    // img_pic_location is bound only to a method, so no fragment field is set for it.
    view = Utils.findRequiredView(source, R.id.img_pic_location, "method 'onClickLocation'");
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLocation();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerBasicInfoFragment target = this.target;
    // A second call fails here, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEmail = null;
    target.mSpState = null;
    target.mSpCity = null;
    target.mInputAddress = null;
    target.mInputZipcode = null;
    target.mInputDob = null;
    target.mSegmentMaritalStatus = null;
    target.mSegmentGender = null;
    target.mInputAnniversary = null;
    target.mBtnAddCustomer = null;
    target.mSpRegion = null;

    // Removing the listeners drops the references to the fragment that they hold.
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
