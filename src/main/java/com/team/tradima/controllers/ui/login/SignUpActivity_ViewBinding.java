/*
 * Connects SignUpActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, failing if one is missing or of the wrong type, and sends
 * clicks on the two buttons to onViewClicked. unbind undoes this by clearing the fields and
 * listeners, and may be called only once.
 */
package com.team.tradima.controllers.ui.login;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View btnLogIn;
  private View btnSignUp;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With only the activity given, views are searched from the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when that view is absent or of another
    // type.
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'mCountryCodePicker'", CountryCodePicker.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", EditText.class);
    target.mInputFirstName = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'mInputFirstName'", EditText.class);
    target.mInputLastName = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'mInputLastName'", EditText.class);
    target.mInputReferralCode = Utils.findRequiredViewAsType(source, R.id.input_referral_code, "field 'mInputReferralCode'", EditText.class);
    target.mSpState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'mSpState'", AppCompatSpinner.class);
    target.mSpRegion = Utils.findRequiredViewAsType(source, R.id.sp_region, "field 'mSpRegion'", AppCompatSpinner.class);
    target.mSpCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mSpCity'", AppCompatSpinner.class);
    btnLogIn = Utils.findRequiredView(source, R.id.btn_log_in, "method 'onViewClicked'");
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClicked once.
    btnLogIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    btnSignUp = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onViewClicked'");
    btnSignUp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryCodePicker = null;
    target.mInputPhone = null;
    target.mInputPassword = null;
    target.mInputFirstName = null;
    target.mInputLastName = null;
    target.mInputReferralCode = null;
    target.mSpState = null;
    target.mSpRegion = null;
    target.mSpCity = null;

    // Listeners are removed so the buttons no longer hold a reference to the activity.
    btnLogIn.setOnClickListener(null);
    btnLogIn = null;
    btnSignUp.setOnClickListener(null);
    btnSignUp = null;
  }
}
