/*
 * First step of password reset: validates the phone number typed in and asks the server to send a
 * reset OTP. On success it opens ForgotOtpActivity with the LoginDto stored under "_LOGIN_DTO".
 * The click handler builds the DTO, and sendOtpAsync makes the call with the UserServices instance
 * created in onCreate.
 */
package com.team.tradima.controllers.ui.login;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.model.services.UserServices;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.model.validations.Validator;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.LoginDto;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.utilities.StringUtils;

public class ForgotPasswordActivity extends BaseActivity {
    private static final String TAG = ForgotPasswordActivity.class.getSimpleName();

    @BindView(R.id.input_phone)
    EditText mInputPhone;
    /**
     * This class's own UserServicesImpl instance, assigned in onCreate and used by sendOtpAsync.
     */
    private UserServices mUserServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        mUserServices = new UserServicesImpl();
    }

    private void sendOtpAsync(final LoginDto loginDto) {
        showLoading();
        mUserServices.forgotPassword(loginDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler) {
                // Logs the whole response at error level for every result, success or not.
                Log.e(TAG, responseHandler.toString());
                hideLoading();
                if (responseHandler.isExecuted()) {
                    Bundle bundle = new Bundle();
                    // The key must match the one ForgotOtpActivity reads in getLoginDto. The same
                    // DTO object is passed on, with an empty password and a null role.
                    bundle.putSerializable("_LOGIN_DTO", loginDto);

                    ChangeActivityHelper.changeActivity(ForgotPasswordActivity.this, ForgotOtpActivity.class, bundle);
                } else {
                    // On failure no navigation happens, and the user can edit the number and send
                    // again.
                    onError(responseHandler.getMessage());
                }

            }
        });
    }

    @OnClick(R.id.btn_send_otp)
    public void onSendOtpClicked() {
        String phoneNumber = StringUtils.getTextFromEditText(mInputPhone);

        // Only the phone number is validated. An invalid number shows the validator's error and
        // sends nothing.
        Validator validation = mValidations.isValidPhone(phoneNumber);
        if (!validation.isValid()) {
            onError(validation.getError());
            return;
        }

        // The password starts empty and the role is cleared; ForgotOtpActivity later fills in the
        // password and OTP.
        LoginDto loginDto = new LoginDto(phoneNumber, "");
        loginDto.setUserRole(null);
        sendOtpAsync(loginDto);
    }
}
