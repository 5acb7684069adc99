/*
 * Phone-and-password sign-in screen that also links to sign-up, password reset and a return to the
 * previous screen. onCreate binds the views, then prefills saved credentials if there are any. A
 * login click validates the input and calls mUserServices.login. On success it updates the
 * remembered credentials, stores the user in the session, opens DashboardActivity and reports the
 * login to analytics. The remember-me checkbox, read when the response arrives, decides whether
 * the credentials are kept.
 */
package com.team.tradima.controllers.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;
import com.team.tradima.app.utilities.AnalyticHelper;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.model.Credentials;
import com.team.tradima.model.User;
import com.team.tradima.model.validations.Validator;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.LoginDto;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.utilities.StringUtils;

public class LoginActivity extends BaseActivity{


    @BindView(R.id.countryCodePicker)
    CountryCodePicker mCountryCodePicker;

    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_password)
    EditText mInputPassword;
    @BindView(R.id.chk_remember_me)
    AppCompatCheckBox mChkRememberMe;

    @BindView(R.id.app_version)
    TextView mAppVersion;
    public LoginActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setCredentials();
        // The version label uses a fixed literal, not a value read from the build.
        mAppVersion.setText(String.format("Version: %s", "1.1.3"));
    }

    private void setCredentials() {
        // With no saved credentials the fields stay empty and the checkbox keeps its layout state.
        Credentials credentials = mUserSession.getCredentials();
        if (credentials == null) {
            return;
        }
        mInputPhone.setText(credentials.getPhoneNumber());
        mInputPassword.setText(credentials.getPassword());

        // The box is checked whenever saved credentials load, so the next login keeps them
        // remembered unless the user unchecks it.
        mChkRememberMe.setChecked(true);
    }

    @OnClick({R.id.btn_sign_up, R.id.txt_forgot_password, R.id.txt_login_otp, R.id.btn_log_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                ChangeActivityHelper.changeActivity(this, SignUpActivity.class);
                break;
            case R.id.txt_forgot_password:
                onClickForgotPassword();
                break;
            case R.id.txt_login_otp:
                // Closes this screen without starting another, so the user goes back to the
                // previous activity in the back stack, if there is one.
                finish();
                break;
            case R.id.btn_log_in:
                onClickLogin();
                break;
        }
    }

    //region Login
    private void onClickLogin() {
        String phoneNumber = StringUtils.getTextFromEditText(mInputPhone);
        String password = StringUtils.getTextFromEditText(mInputPassword);

        // Both fields are checked together. On failure the validator's error is shown and no
        // request is sent.
        Validator validator = mValidations.validateLogin(phoneNumber, password);
        if (!validator.isValid()) {
            onError(validator.getError());
            return;
        }

        // Declared final so the callback can read the submitted phone number and password for
        // remember-me.
        final LoginDto loginDto = new LoginDto(phoneNumber, password);
        loginUserAsync(loginDto);

    }

    private void loginUserAsync(final LoginDto loginDto) {
        showLoading();
        mUserServices.login(loginDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();

                if (responseHandler.isExecuted()) {
                    User user = responseHandler.getValue();

                    // The checkbox is read when the response arrives, not when the button was
                    // pressed. When it is unchecked, passing null clears any stored credentials.
                    if (mChkRememberMe.isChecked()) {
                        mUserSession.rememberCredentials(new Credentials(loginDto.getPhoneNumber(), loginDto.getPassword()));
                    } else {
                        mUserSession.rememberCredentials(null);
                    }

                    // Navigation starts before the analytics calls below, and those calls read
                    // fields of mUser, not the local user.
                    onUserLoggedIn(user);

                    mAnalyticHelper.setUserId(String.valueOf(mUser.getId()));
                    mAnalyticHelper.setUserProperty("Name", mUser.getFullName());
                    mAnalyticHelper.setUserProperty("Mobile", mUser.getMobile());
                    mAnalyticHelper.setUserProperty("Address", mUser.getFullAddress());
                    mAnalyticHelper.setUserProperty("Franchise", mUser.getFranchiseName());

                    Bundle bundle = new Bundle();
                    bundle.putString("method", "Login");
                    // appendUserBundle returns the bundle to use, so its result replaces the local
                    // variable before the event is logged.
                    bundle = AnalyticHelper.appendUserBundle(mUser, bundle);
                    mAnalyticHelper.logEvent("login", bundle);

                } else {
                    // On failure nothing is stored or remembered, and the screen stays for another
                    // attempt.
                    onError(responseHandler.getMessage());
                }

            }
        });
    }

    /**
     * Saves the user to the session before DashboardActivity is started.
     */
    private void onUserLoggedIn(User user) {
        // Save user data
        mUserSession.login(user);

        // Redirect to next activity
        ChangeActivityHelper.changeActivity(this, DashboardActivity.class);
    }
    //endregion

    private void onClickForgotPassword() {
        ChangeActivityHelper.changeActivity(this, ForgotPasswordActivity.class);
    }


}
