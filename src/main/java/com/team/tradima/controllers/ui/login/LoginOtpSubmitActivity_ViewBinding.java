/*
 * Connects LoginOtpSubmitActivity's annotated fields and click handler to its layout. The send and
 * resend views act as both bound fields and click targets. Each is found once, cast into its
 * field, and given a debouncing listener that forwards to onViewClicked. unbind clears every
 * field, detaches both listeners and rejects a second call.
 */
package com.team.tradima.controllers.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class LoginOtpSubmitActivity_ViewBinding implements Unbinder {
  private LoginOtpSubmitActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View view7f090090;

  private View view7f090277;

  @UiThread
  public LoginOtpSubmitActivity_ViewBinding(LoginOtpSubmitActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOtpSubmitActivity_ViewBinding(final LoginOtpSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.mInputOTP1 = Utils.findRequiredViewAsType(source, R.id.input_OTP1, "field 'mInputOTP1'", AppCompatEditText.class);
    target.mInputOTP2 = Utils.findRequiredViewAsType(source, R.id.input_OTP2, "field 'mInputOTP2'", AppCompatEditText.class);
    target.mInputOTP3 = Utils.findRequiredViewAsType(source, R.id.input_OTP3, "field 'mInputOTP3'", AppCompatEditText.class);
    target.mInputOTP4 = Utils.findRequiredViewAsType(source, R.id.input_OTP4, "field 'mInputOTP4'", AppCompatEditText.class);
    // The view is looked up once and then cast, because it fills the mBtnSendOtp field and also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_send_otp, "field 'mBtnSendOtp' and method 'onViewClicked'");
    target.mBtnSendOtp = Utils.castView(view, R.id.btn_send_otp, "field 'mBtnSendOtp'", Button.class);
    view7f090090 = view;
    // The debouncing listener drops rapid repeat taps, so one tap on verify sends only one
    // submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resend link is handled the same way as the send button: cast into its field, then given
    // a forwarding listener.
    view = Utils.findRequiredView(source, R.id.txt_resend_otp, "field 'mTxtResendOtp' and method 'onViewClicked'");
    target.mTxtResendOtp = Utils.castView(view, R.id.txt_resend_otp, "field 'mTxtResendOtp'", TextView.class);
    view7f090277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The timer and message labels are plain fields with no click handling.
    target.mTxtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'mTxtTimer'", TextView.class);
    target.mLabelNumberMessage = Utils.findRequiredViewAsType(source, R.id.label_number_message, "field 'mLabelNumberMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginOtpSubmitActivity target = this.target;
    // Repeating unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputOTP1 = null;
    target.mInputOTP2 = null;
    target.mInputOTP3 = null;
    target.mInputOTP4 = null;
    target.mBtnSendOtp = null;
    target.mTxtResendOtp = null;
    target.mTxtTimer = null;
    target.mLabelNumberMessage = null;

    // Detaching the listeners stops the anonymous classes from holding the activity after
    // unbinding.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f090277.setOnClickListener(null);
    view7f090277 = null;
  }
}
