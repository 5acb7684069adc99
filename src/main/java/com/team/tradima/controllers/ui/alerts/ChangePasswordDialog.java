/*
 * Dialog that checks a new password and its confirmation, then passes the password to the listener
 * as a PasswordDto and dismisses itself. The checks run in a fixed order, the password rule first
 * and the match second. Only the first failure is shown, as an error on its own field, and nothing
 * is passed on until both checks pass.
 */
package com.team.tradima.controllers.ui.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseDialogFragment;
import com.team.tradima.model.validations.Validator;
import com.team.tradima.rest.dto.PasswordDto;

import net.dalralor.common.listeners.OnDoneClickListener;
import net.dalralor.common.utilities.StringUtils;

/**
 * Asks for the new password twice and hands it on as a PasswordDto, then closes.
 */
public class ChangePasswordDialog extends BaseDialogFragment {

    public static final String TAG = ChangePasswordDialog.class.getSimpleName();

    private EditText mInputPassword;
    private EditText mInputConfirmPassword;
    /**
     * Optional; when it is unset, valid input still closes the dialog.
     */
    private OnDoneClickListener<PasswordDto> mOnDoneClickListener;

    public static ChangePasswordDialog newInstance() {
        return new ChangePasswordDialog();
    }

    public void setOnDoneClickListener(OnDoneClickListener<PasswordDto> onDoneClickListener) {
        mOnDoneClickListener = onDoneClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_password, container, false);
        mInputPassword = view.findViewById(R.id.input_password);
        mInputConfirmPassword = view.findViewById(R.id.input_confirm_password);
        view.findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickChangePassword();
            }
        });
        return view;
    }

    private void onClickChangePassword() {
        String password = StringUtils.getTextFromEditText(mInputPassword);
        String confirmPassword = StringUtils.getTextFromEditText(mInputConfirmPassword);
        // mValidations is inherited from BaseDialogFragment; a failing rule returns here, so the
        // match is never checked against an invalid password.
        Validator validator = mValidations.isValidPassword(password);
        if (!validator.isValid()) {
            mInputPassword.setError(validator.getError());
            return;
        }
        // The confirmation error goes on the second field, which leaves the first field's text as
        // typed.
        validator = mValidations.isSamePassword(password, confirmPassword);
        if (!validator.isValid()) {
            mInputConfirmPassword.setError(validator.getError());
            return;
        }
        if (mOnDoneClickListener != null)
            mOnDoneClickListener.onDone(new PasswordDto(password));
        // Reached only after both checks pass, so invalid entry keeps the dialog open with the
        // error showing.
        dismiss();
    }
}
