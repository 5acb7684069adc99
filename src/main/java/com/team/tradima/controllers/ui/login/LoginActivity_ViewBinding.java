/*
 * Binds LoginActivity's five view fields and attaches click listeners to four views: login, forgot
 * password, sign-up and OTP login. All four forward to onViewClicked, which tells them apart by
 * id. When built from the activity alone, lookups search under the window's decor view. Required
 * lookups fail at once if a view is missing or of the wrong type. unbind nulls every field and
 * removes the four listeners, and a second call throws.
 */
package com.team.tradima.controllers.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * These four fields keep the clickable views only so unbind can detach their listeners; none
     * of them is written to the activity.
     */
    private View view7f09008d;
    private View view7f090273;
    private View view7f090091;
    private View view7f090275;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // The country picker is bound as a field but gets no click handler.
        target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'mCountryCodePicker'", CountryCodePicker.class);
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
        target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", EditText.class);
        target.mChkRememberMe = Utils.findRequiredViewAsType(source, R.id.chk_remember_me, "field 'mChkRememberMe'", AppCompatCheckBox.class);
        target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", TextView.class);
        // Clickable views use method-only descriptions because LoginActivity keeps no fields for
        // them.
        View view = Utils.findRequiredView(source, R.id.btn_log_in, "method 'onViewClicked'");
        this.view7f09008d = view;
        // Each debouncing listener guards against rapid repeated clicks, so one tap on login
        // cannot send several requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_forgot_password, "method 'onViewClicked'");
        this.view7f090273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onViewClicked'");
        this.view7f090091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_login_otp, "method 'onViewClicked'");
        this.view7f090275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCountryCodePicker = null;
            target.mInputPhone = null;
            target.mInputPassword = null;
            target.mChkRememberMe = null;
            target.mAppVersion = null;
            // Each listener is removed before its reference is dropped, so the views stop calling
            // into the activity after unbind.
            this.view7f09008d.setOnClickListener(null);
            this.view7f09008d = null;
            this.view7f090273.setOnClickListener(null);
            this.view7f090273 = null;
            this.view7f090091.setOnClickListener(null);
            this.view7f090091 = null;
            this.view7f090275.setOnClickListener(null);
            this.view7f090275 = null;
        }
    }
}
