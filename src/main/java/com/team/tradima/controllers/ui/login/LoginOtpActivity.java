/*
 * Handles the first step of phone-number (OTP) login. On create it binds the views, fills the
 * phone field from any saved session credentials and shows a fixed version label. The login button
 * validates the phone and sends it to the user service. On success it copies the returned user id
 * into the DTO and passes the DTO under the extra key "_LOGIN_DTO" to LoginOtpSubmitActivity,
 * which reads the same key. The other bound views open the sign-up, forgot-password and
 * password-login screens.
 */
package com.team.tradima.controllers.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.model.Credentials;
import com.team.tradima.model.User;
import com.team.tradima.model.validations.Validator;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.LoginOtpDto;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.utilities.StringUtils;

public class LoginOtpActivity extends BaseActivity {


    //region Components start here
    @BindView(R.id.countryCodePicker)
    CountryCodePicker mCountryCodePicker;

    @BindView(R.id.input_phone)
    EditText mInputPhone;

    @BindView(R.id.app_version)
    TextView mAppVersion;

    //endregion

    //region Init

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp);
        // Binding has to follow setContentView so the views exist, and it has to precede init
        // because init reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setCredentials();
        // The version is a literal string, so it must be edited by hand for each release.
        mAppVersion.setText(String.format("Version: %s", "1.1.3"));
    }

    //endregion

    //region OnClick

    @OnClick({R.id.btn_log_in, R.id.txt_forgot_password, R.id.btn_sign_up, R.id.txt_login_password})
    public void onViewClicked(View view) {
        // Only the four ids listed in @OnClick are wired to this method, so each case maps to
        // exactly one view.
        switch (view.getId()) {
            case R.id.btn_log_in:
                onClickLogin();
                break;
            case R.id.txt_forgot_password:
                onClickForgotPassword();
                break;
            case R.id.btn_sign_up:
                ChangeActivityHelper.changeActivity(this, SignUpActivity.class);
                break;
            case R.id.txt_login_password:
                ChangeActivityHelper.changeActivity(LoginOtpActivity.this, LoginActivity.class);
                break;
        }
    }

    //endregion

    //region Login

    private void onClickLogin() {
        String phone = StringUtils.getTextFromEditText(mInputPhone);


        // An invalid phone shows the validator's message and returns before any loading indicator
        // or network call starts.
        Validator validator = mValidations.validateLoginWithOtp(phone);
        if(!validator.isValid()) {
            onError(validator.getError());
            return;
        }

        LoginOtpDto login = new LoginOtpDto(phone);
        loginUserAsync(login);
    }

    private void loginUserAsync(LoginOtpDto loginDto) {
        // The loading indicator is hidden at the top of the callback, so it is cleared on both
        // success and failure.
        showLoading();
        mUserServices.loginWithOtp(loginDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();
                if(responseHandler.isExecuted()) {
                    User user = responseHandler.getValue();
                    AppLogger.Logger.error("USer: ", user.getId() + "");
                    // The server-assigned id is stored in the DTO because the next screen passes
                    // mLoginOtpDto.getId() when it resends the OTP.
                    loginDto.setId(user.getId());
                    Bundle bundle = new Bundle();
                    // The key "_LOGIN_DTO" must match the key that
                    // LoginOtpSubmitActivity.getLoginDto reads, or that screen receives null.
                    bundle.putSerializable("_LOGIN_DTO", loginDto);
                    ChangeActivityHelper.changeActivity(LoginOtpActivity.this, LoginOtpSubmitActivity.class, bundle);
                } else {
                    onError(responseHandler.getMessage());
                }
            }
        });
    }


    /**
     * Stores the user in the session before navigating, so the dashboard starts with a logged-in
     * session.
     */
    private void onUserLoggedIn(User user) {
        mUserSession.login(user);
        ChangeActivityHelper.changeActivity(this, DashboardActivity.class);
    }

    //endregion

    //region Forget Password

    private void onClickForgotPassword() {
        ChangeActivityHelper.changeActivity(this, ForgotPasswordActivity.class);
    }

    //endregion

    private void setCredentials() {
        Credentials credentials = mUserSession.getCredentials();
        // Without saved credentials the phone field is left empty.
        if (credentials == null)
            return;
        mInputPhone.setText(credentials.getPhoneNumber());
    }

}
