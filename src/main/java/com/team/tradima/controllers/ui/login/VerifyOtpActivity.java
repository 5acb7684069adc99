/*
 * Runs OTP entry and verification for a new user passed in the intent under "_user_model". The
 * four boxes share one OTPHelper, which both watches their text and puts the code together. Verify
 * checks that a code was entered, then sends the user id, the mobile number and the code to
 * verifyOtp. A 30-second countdown hides the resend link, so a resend is possible only after each
 * countdown ends, and every resend starts a new countdown.
 */
package com.team.tradima.controllers.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.UserDto;
import com.team.tradima.utils.helpers.OTPHelper;

import net.dalralor.common.helpers.ChangeActivityHelper;

/**
 * Sign-up verification, the same screen as LoginOtpSubmitActivity: reads the new user from
 * SignUpActivity ("_user_model"), collects the four-box OTP sent to its mobile and verifies it.
 * On success the user is logged in and profile setup starts at its first step.
 */
public class VerifyOtpActivity extends BaseActivity {

    private TextView mTxtResendOtp;
    private TextView mTxtTimer;
    private OTPHelper mOTPHelper;

    /**
     * Read once in init; it supplies the mobile number for the message and the verify request, and
     * the id for verify and resend.
     */
    private User mSignUpUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp_submit);
        init();
    }

    private void init() {
        mSignUpUser = (User) getIntent().getSerializableExtra("_user_model");
        mTxtResendOtp = findViewById(R.id.txt_resend_otp);
        mTxtTimer = findViewById(R.id.txt_timer);
        ((TextView) findViewById(R.id.label_number_message)).setText(String.format(getString(R.string.a_otp_has_been_set_to_your_s_please_fill_the_otp_in_below_box_and_click_on_verify_otp_button), mSignUpUser.getMobile()));
        mOTPHelper = new OTPHelper(this);
        EditText[] editTexts = new EditText[]{findViewById(R.id.input_OTP1), findViewById(R.id.input_OTP2),
                findViewById(R.id.input_OTP3), findViewById(R.id.input_OTP4)};
        // Every box gets the same watcher, so OTPHelper sees typing in any of them.
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(mOTPHelper);
        }
        // Gives OTPHelper the boxes in order, from which getOtp later builds the code.
        mOTPHelper.addViews(editTexts);
        findViewById(R.id.btn_send_otp).setOnClickListener(this::onViewClicked);
        mTxtResendOtp.setOnClickListener(this::onViewClicked);
        startTimer();
    }

    private void startTimer() {
        mTxtTimer.setVisibility(View.VISIBLE);
        mTxtResendOtp.setVisibility(View.GONE);
        // Runs 30 seconds with a tick each second. The label shows whole seconds left, so 29,400
        // ms shows as 29s.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTxtTimer.setText("Resend OTP after " + millisUntilFinished / 1000 + "s");
            }

            // Only here does the resend link come back, so it cannot be tapped while a countdown
            // is running.
            public void onFinish() {
                mTxtTimer.setVisibility(View.GONE);
                mTxtResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_otp:
                onClickVerify();
                break;
            case R.id.txt_resend_otp:
                onClickResendOtp();
                // The countdown restarts as soon as resend is tapped, before the server answers.
                startTimer();
                break;
        }
    }

    private void onClickVerify() {
        String otp = mOTPHelper.getOtp();
        // Checks only that some code was entered; whether it is right is left to the server.
        if (otp.length() <= 0) {
            showInformationDialog(getString(R.string.error_empty_otp));
            return;
        }
        UserDto userDto = new UserDto();
        userDto.setId(mSignUpUser.getId());
        userDto.setPhone(mSignUpUser.getMobile());
        userDto.setOtp(otp);
        showLoading();
        mUserServices.verifyOtp(userDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    // The session is logged in with the user the server returned before the screen
                    // changes.
                    mUserSession.login(responseHandler.getValue());
                    ChangeActivityHelper.changeActivity(VerifyOtpActivity.this, ProfileSetupActivity.class);
                } else {
                    onError(responseHandler.getMessage());
                }
            }
        });
    }

    private void onClickResendOtp() {
        showLoading();
        mUserServices.resendOtp(mSignUpUser.getId(), new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();
                // The server's message is shown whether or not the resend succeeded.
                showToast(responseHandler.getMessage());
            }
        });
    }
}
