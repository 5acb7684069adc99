/*
 * Connects LoginOtpActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up three fields by id, then finds four clickable views. Each clickable view
 * gets a debouncing listener that forwards to onViewClicked, and the binding keeps a reference to
 * each of these views. unbind uses those references to remove the listeners and clears the
 * target's fields, and it may run only once.
 */
package com.team.tradima.controllers.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;

public class LoginOtpActivity_ViewBinding implements Unbinder {
  private LoginOtpActivity target;

  /**
   * These four fields hold the clickable views so that unbind can detach their listeners. Each
   * field is named after the view's resource id.
   */
  private View view7f09008d;

  private View view7f090273;

  private View view7f090091;

  private View view7f090276;

  @UiThread
  public LoginOtpActivity_ViewBinding(LoginOtpActivity target) {
    // The decor view is the default search root, so this constructor works only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOtpActivity_ViewBinding(final LoginOtpActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw if the id is missing or has the wrong type. The
    // quoted text names the field in that error.
    target.mCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'mCountryCodePicker'", CountryCodePicker.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_log_in, "method 'onViewClicked'");
    view7f09008d = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap on login starts only
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgot_password, "method 'onViewClicked'");
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onViewClicked'");
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_password, "method 'onViewClicked'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginOtpActivity target = this.target;
    // A second unbind call fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryCodePicker = null;
    target.mInputPhone = null;
    target.mAppVersion = null;

    // Removing each listener drops the anonymous class's hold on the activity, so no click can
    // reach a torn-down screen.
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
  }
}
