/*
 * Connects ForgotOtpActivity's fields to views in its layout and routes clicks on the verify
 * button and the resend link to onViewClicked. The one-argument constructor searches under the
 * window's decor view. Every lookup is required, so a missing or wrongly typed view fails at
 * construction with the given field description. unbind reverses all of this and may be called
 * only once.
 */
package com.team.tradima.controllers.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ForgotOtpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ForgotOtpActivity target;
    /**
     * Kept only so unbind can remove the click listener from the verify button.
     */
    private View view7f090090;
    /**
     * Kept only so unbind can remove the click listener from the resend link.
     */
    private View view7f090277;

    public ForgotOtpActivity_ViewBinding(ForgotOtpActivity target) {
        // The activity's content view must already be set, since all views are looked up under the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotOtpActivity_ViewBinding(final ForgotOtpActivity target, View source) {
        this.target = target;

        target.mInputOTP1 = Utils.findRequiredViewAsType(source, R.id.input_OTP1, "field 'mInputOTP1'", AppCompatEditText.class);
        target.mInputOTP2 = Utils.findRequiredViewAsType(source, R.id.input_OTP2, "field 'mInputOTP2'", AppCompatEditText.class);
        target.mInputOTP3 = Utils.findRequiredViewAsType(source, R.id.input_OTP3, "field 'mInputOTP3'", AppCompatEditText.class);
        target.mInputOTP4 = Utils.findRequiredViewAsType(source, R.id.input_OTP4, "field 'mInputOTP4'", AppCompatEditText.class);
        // The button needs both a field and a click handler, so it is found once as a plain View,
        // cast for the field and then given the listener.
        View view = Utils.findRequiredView(source, R.id.btn_send_otp, "field 'mBtnSendOtp' and method 'onViewClicked'");
        target.mBtnSendOtp = Utils.castView(view, R.id.btn_send_otp, "field 'mBtnSendOtp'", Button.class);
        this.view7f090090 = view;
        // DebouncingOnClickListener guards against rapid repeated clicks. It forwards the clicked
        // view, and onViewClicked switches on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_resend_otp, "field 'mTxtResendOtp' and method 'onViewClicked'");
        target.mTxtResendOtp = Utils.castView(view, R.id.txt_resend_otp, "field 'mTxtResendOtp'", TextView.class);
        this.view7f090277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'mTxtTimer'", TextView.class);
        target.mLabelNumberMessage = Utils.findRequiredViewAsType(source, R.id.label_number_message, "field 'mLabelNumberMessage'", TextView.class);
        target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        ForgotOtpActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Fields are nulled and listeners removed, so the binding holds no references to the
            // activity or its views afterwards.
            this.target = null;
            target.mInputOTP1 = null;
            target.mInputOTP2 = null;
            target.mInputOTP3 = null;
            target.mInputOTP4 = null;
            target.mBtnSendOtp = null;
            target.mTxtResendOtp = null;
            target.mTxtTimer = null;
            target.mLabelNumberMessage = null;
            target.mInputPassword = null;
            this.view7f090090.setOnClickListener(null);
            this.view7f090090 = null;
            this.view7f090277.setOnClickListener(null);
            this.view7f090277 = null;
        }
    }
}
