/*
 * Handles the second step of OTP login. It reads the LoginOtpDto passed under "_LOGIN_DTO", shows
 * its phone number, and wires four OTP fields through an OTPHelper. A 30-second countdown hides
 * the resend link until it finishes. Verify copies the entered code into the DTO and submits it.
 * On success it stores the user in the session, opens the dashboard and logs analytics properties
 * and a "login" event. Resend posts the stored id and DTO again and restarts the countdown, and
 * the timer is cancelled when the activity is destroyed.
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
import com.team.tradima.app.utilities.AnalyticHelper;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.LoginOtpDto;
import com.team.tradima.utils.helpers.OTPHelper;

import java.io.Serializable;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class LoginOtpSubmitActivity extends BaseActivity {

    //region Variables

    @BindView(R.id.btn_send_otp)
    Button mBtnSendOtp;

    @BindView(R.id.input_OTP1)
    AppCompatEditText mInputOTP1;

    @BindView(R.id.input_OTP2)
    AppCompatEditText mInputOTP2;

    @BindView(R.id.input_OTP3)
    AppCompatEditText mInputOTP3;

    @BindView(R.id.input_OTP4)
    AppCompatEditText mInputOTP4;

    @BindView(R.id.txt_resend_otp)
    TextView mTxtResendOtp;

    @BindView(R.id.txt_timer)
    TextView mTxtTimer;

    @BindView(R.id.label_number_message)
    TextView mLabelNumberMessage;

    /**
     * The helper listens for text changes on every OTP field and later builds the code through
     * getOtp.
     */
    private OTPHelper mOTPHelper;

    /**
     * Comes from the first screen with the phone and server id already set, and receives the OTP
     * before submission.
     */
    private LoginOtpDto mLoginOtpDto;

    /**
     * Each startTimer call replaces this reference. onDestroy cancels whichever timer is current.
     */
    private CountDownTimer mCountDownTimer;

    //endregion

    //region Init

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp_submit);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the activity is gone.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    private void init() {
        // The next line reads the phone number from this result, so the previous screen must have
        // supplied the extra.
        mLoginOtpDto = getLoginDto(getIntent());
        mLabelNumberMessage.setText(String.format(getString(R.string.a_otp_has_been_set_to_your_s_please_fill_the_otp_in_below_box_and_click_on_verify_otp_button), mLoginOtpDto.getPhoneNumber()));
        initOtpModule();
        initTimer();
    }

    //endregion

    //region Timer
    private void initTimer() {
        startTimer();
    }

    private void startTimer() {
        mTxtTimer.setVisibility(View.VISIBLE);
        // The resend link stays hidden during the countdown and reappears only in onFinish.
        mTxtResendOtp.setVisibility(View.GONE);
        // The timer runs 30000 ms with 1000 ms ticks. Integer division truncates the seconds, so
        // 29500 ms remaining displays "29s".
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTxtTimer.setText("Resend OTP after " + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                mTxtTimer.setVisibility(View.GONE);
                mTxtResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    //endregion

    //region Extras

    private LoginOtpDto getLoginDto(Intent intent) {
        // Returns null when there are no extras at all, or when the "_LOGIN_DTO" key is absent.
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return null;
        Serializable params = bundle.getSerializable("_LOGIN_DTO");
        if (params == null)
            return null;
        // The cast throws ClassCastException if a different Serializable type was stored under
        // that key.
        return (LoginOtpDto) params;
    }

    //endregion

    //region OTP Module

    private void initOtpModule() {
        mOTPHelper = new OTPHelper(this);
        // The same array is both watched for text changes and registered with the helper through
        // addViews.
        EditText[] editTexts = new EditText[]{mInputOTP1, mInputOTP2, mInputOTP3, mInputOTP4};
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(mOTPHelper);
        }
        mOTPHelper.addViews(editTexts);
    }


    //endregion

    //region onClick

    @OnClick({R.id.btn_send_otp, R.id.txt_resend_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_otp:
                onClickVerify();
                break;
            case R.id.txt_resend_otp:
                onClickResendOtp();
                // The countdown restarts as soon as resend is tapped, without waiting for the
                // server reply. The link can only be tapped after the previous timer has finished.
                startTimer();
                break;
        }
    }

    private void onClickVerify() {
        String otp = mOTPHelper.getOtp();
        // Only an empty code is rejected here. Any other length is sent to the server.
        if (otp.length() <= 0) {
            showInformationDialog(getString(R.string.error_empty_otp));
            return;
        }

        // The shared DTO is updated in place, so a later resend sends the most recent OTP as well.
        mLoginOtpDto.setOtp(otp);
        onClickVerifyAsync(mLoginOtpDto);
    }

    private void onClickVerifyAsync(LoginOtpDto loginOtpDto) {
        showLoading();
        mUserServices.submitLoginOtp(loginOtpDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    User user = responseHandler.getValue();
                    // Session login and navigation run before the analytics calls below.
                    onUserLoggedIn(user);

                    //Analytic Helper
                    mAnalyticHelper.setUserId(String.valueOf(mUser.getId()));
                    // The analytics properties come from the base-class field mUser, not from the
                    // local user returned by this response.
                    mAnalyticHelper.setUserProperty("Name", mUser.getFullName());
                    mAnalyticHelper.setUserProperty("Mobile", mUser.getMobile());
                    mAnalyticHelper.setUserProperty("Address", mUser.getFullAddress());
                    mAnalyticHelper.setUserProperty("Franchise", mUser.getFranchiseName());
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "submitLoginOtp");
                    // appendUserBundle returns a bundle, and the result is reassigned before
                    // logging.
                    bundle = AnalyticHelper.appendUserBundle(mUser, bundle);
                    mAnalyticHelper.logEvent("login", bundle);

                } else {
                    onError(responseHandler.getMessage());
                }
            }
        });
    }

    private void onUserLoggedIn(User user) {
        mUserSession.login(user);
        ChangeActivityHelper.changeActivity(this, DashboardActivity.class);
    }

    private void onClickResendOtp() {
        showLoading();
        // The id was stored by LoginOtpActivity from the first login response.
        mUserServices.resendLoginOtp(mLoginOtpDto.getId(), mLoginOtpDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler) {
                hideLoading();
                // The server message is shown as a toast whether or not the resend succeeded.
                showToast(responseHandler.getMessage());
            }
        });
    }

    //endregion
}
