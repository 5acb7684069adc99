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

/**
 * Wires the OTP boxes, the timer and message labels, and the verify and resend click targets of
 * VerifyOtpActivity, as ButterKnife generates it.
 */
public class VerifyOtpActivity_ViewBinding implements Unbinder {
  private VerifyOtpActivity target;

  private View btnSendOtp;

  private View txtResendOtp;

  @UiThread
  public VerifyOtpActivity_ViewBinding(VerifyOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
    this.target = target;

    View view;
    target.mInputOTP1 = Utils.findRequiredViewAsType(source, R.id.input_OTP1, "field 'mInputOTP1'", AppCompatEditText.class);
    target.mInputOTP2 = Utils.findRequiredViewAsType(source, R.id.input_OTP2, "field 'mInputOTP2'", AppCompatEditText.class);
    target.mInputOTP3 = Utils.findRequiredViewAsType(source, R.id.input_OTP3, "field 'mInputOTP3'", AppCompatEditText.class);
    target.mInputOTP4 = Utils.findRequiredViewAsType(source, R.id.input_OTP4, "field 'mInputOTP4'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_otp, "field 'mBtnSendOtp' and method 'onViewClicked'");
    target.mBtnSendOtp = Utils.castView(view, R.id.btn_send_otp, "field 'mBtnSendOtp'", Button.class);
    btnSendOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_resend_otp, "field 'mTxtResendOtp' and method 'onViewClicked'");
    target.mTxtResendOtp = Utils.castView(view, R.id.txt_resend_otp, "field 'mTxtResendOtp'", TextView.class);
    txtResendOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'mTxtTimer'", TextView.class);
    target.mLabelNumberMessage = Utils.findRequiredViewAsType(source, R.id.label_number_message, "field 'mLabelNumberMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyOtpActivity target = this.target;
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

    btnSendOtp.setOnClickListener(null);
    btnSendOtp = null;
    txtResendOtp.setOnClickListener(null);
    txtResendOtp = null;
  }
}
