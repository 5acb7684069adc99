/*
 * Second step of password reset: reads the LoginDto passed under "_LOGIN_DTO" by the previous
 * screen, collects a four-box OTP and a new password, and sends both through
 * mUserServices.resetPassword. onCreate binds the views and then calls init, which loads the DTO,
 * fills the message label, wires the OTP helper and starts a 30-second countdown that hides the
 * resend link until it ends. A resend request reuses the same DTO and restarts the countdown, and
 * a successful reset leads back to LoginActivity. Verify and resend share mLoginDto, and verify
 * writes the password and OTP into it before sending.
 */
package com.team.tradima.controllers.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.LoginDto;
import com.team.tradima.utils.helpers.InterfaceHelper;
import com.team.tradima.utils.helpers.OTPHelper;

import java.io.Serializable;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class ForgotOtpActivity extends BaseActivity {

    @BindView(R.id.label_number_message)
    TextView mLabelNumberMessage;
    @BindView(R.id.input_OTP1)
    AppCompatEditText mInputOTP1;
    @BindView(R.id.input_OTP2)
    AppCompatEditText mInputOTP2;
    @BindView(R.id.input_OTP3)
    AppCompatEditText mInputOTP3;
    @BindView(R.id.input_OTP4)
    AppCompatEditText mInputOTP4;
    @BindView(R.id.btn_send_otp)
    Button mBtnSendOtp;
    @BindView(R.id.txt_resend_otp)
    TextView mTxtResendOtp;
    @BindView(R.id.txt_timer)
    TextView mTxtTimer;
    @BindView(R.id.input_password)
    EditText mInputPassword;

    /**
     * Set once in init from the intent, and null when the intent has no extras or no "_LOGIN_DTO"
     * entry. Verify and resend both send this same object.
     */
    private LoginDto mLoginDto;

    /**
     * One helper instance is the text watcher for all four OTP boxes and also holds the box array,
     * so getOtp works from the boxes registered in initOtpModule.
     */
    private OTPHelper mOTPHelper;

    /**
     * Holds the latest countdown so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    public ForgotOtpActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_otp);
        // Binding must come before init, because init reads the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from writing to the views of a
        // destroyed activity.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    private void init(){
        mLoginDto = getLoginDto(getIntent());
        // The phone number from the passed DTO fills the format placeholder in the string
        // resource.
        mLabelNumberMessage.setText(String.format(getString(R.string.a_otp_has_been_set_to_your_s_please_fill_the_otp_in_below_box_and_click_on_verify_otp_button),
                mLoginDto.getPhoneNumber()));

        initOtpModule();
        initTimer();
    }

    private void initTimer(){
        startTimer();
    }

    private void startTimer(){

        mTxtTimer.setVisibility(View.VISIBLE);
        mTxtResendOtp.setVisibility(View.GONE);

        // Runs 30000 ms in 1000 ms ticks. onTick shows the remaining whole seconds: with 14500 ms
        // left, 14500 / 1000 = 14 gives "Resend OTP after 14s". onFinish then swaps the timer text
        // for the resend link.
        mCountDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                ForgotOtpActivity.this.mTxtTimer.setText("Resend OTP after " + millisUntilFinished / 1000 +"s");
            }

            public void onFinish() {
                ForgotOtpActivity.this.mTxtTimer.setVisibility(View.GONE);
                ForgotOtpActivity.this.mTxtResendOtp.setVisibility(View.VISIBLE);
            }

        }.start();
    }

    /**
     * Returns null in two cases: there are no extras, or there is no value under "_LOGIN_DTO".
     * That key must match the one ForgotPasswordActivity writes.
     */
    private LoginDto getLoginDto(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        } else {
            Object object = bundle.getSerializable("_LOGIN_DTO");
            if (object == null) {
                return null;
            } else {
                return (LoginDto)object;
            }
        }
    }

    private void initOtpModule() {
        this.mOTPHelper = new OTPHelper(this);
        // The boxes are handed to the helper in this order.
        EditText[] otpTexts = {this.mInputOTP1, this.mInputOTP2, this.mInputOTP3, this.mInputOTP4};
        for(int i = 0; i < otpTexts.length; ++i) {
            EditText otpText = otpTexts[i];
            otpText.addTextChangedListener(mOTPHelper);
        }
        this.mOTPHelper.addViews(otpTexts);
    }

    @OnClick({R.id.btn_send_otp, R.id.txt_resend_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_otp:
                onClickVerify();
                break;
            case R.id.txt_resend_otp:
                onClickResendOtp();
                // The timer restarts as soon as the resend request is sent, not when its response
                // arrives. The resend link is hidden while a timer runs, so a new timer only ever
                // replaces one that has already finished.
                startTimer();
                break;
        }
    }

    private void onClickVerify(){
        String otp =  this.mOTPHelper.getOtp();
        // Only an empty OTP is rejected here; any non-empty result goes on to the password check.
        if(otp.length() <= 0){
            showInformationDialog(getString(R.string.error_empty_otp));
            return;
        }

        String password = mInputPassword.getText().toString().trim();
        // The validator runs a second time only to fetch the error text for the dialog.
        if(!mValidations.isValidPassword(password).isValid()){
            showInformationDialog(mValidations.isValidPassword(password).getError());
            return;
        }

        // The DTO is changed in place, so a later resend also carries this password and OTP.
        mLoginDto.setPassword(password);
        mLoginDto.setOtp(otp);
        onClickVerifyAsync(mLoginDto);
    }

    private void onClickVerifyAsync(LoginDto loginDto){
        showLoading();
        mUserServices.resetPassword(loginDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler) {
                // Loading is hidden before either branch, so the indicator never stays up behind
                // the dialog.
                ForgotOtpActivity.this.hideLoading();
                if (responseHandler.isExecuted()) {
                    // On success the user must confirm the server message. Only that button press
                    // moves to LoginActivity, passing the two true flags to ChangeActivityHelper.
                    showInformationDialog(responseHandler.getMessage(), new InterfaceHelper.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            ChangeActivityHelper.changeActivity(ForgotOtpActivity.this, LoginActivity.class, true, true);
                        }
                    });

                } else {
                    // On failure the activity stays open, so the user can correct the OTP or
                    // password and try again.
                    ForgotOtpActivity.this.showInformationDialog(responseHandler.getMessage());
                }
            }
        });
    }

    private void onClickResendOtp(){
        showLoading();
        mUserServices.resendForgotOtp(mLoginDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler) {
                ForgotOtpActivity.this.hideLoading();
                // Success and failure are both reported only as a toast with the server message,
                // and the countdown is not affected.
                showToast(responseHandler.getMessage());
            }
        });
    }
}
