/*
 * Binds ForgotPasswordActivity's phone field and routes clicks on the send-OTP button to
 * onSendOtpClicked. When given only the activity, it looks views up under the decor view. unbind
 * clears both, and a second call throws.
 */
package com.team.tradima.controllers.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;
    private View view7f090090;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
        // The button is only a click source, not a field, so only its listener is set and the view
        // is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_send_otp, "method 'onSendOtpClicked'");
        this.view7f090090 = view;
        // The debouncing listener guards against rapid repeated clicks that would start duplicate
        // OTP requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSendOtpClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mInputPhone = null;
            this.view7f090090.setOnClickListener(null);
            this.view7f090090 = null;
        }
    }
}
