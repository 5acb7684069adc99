/*
 * Connects SettingsActivity's switch field and its logout click handler to views in the given
 * layout, and undoes both on unbind. The lookups fail with an exception when an id is missing from
 * the layout, and clicks on the logout row pass through a debouncing listener before reaching
 * onViewClicked.
 */
package com.team.tradima.controllers.ui.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View layoutLogoutView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Without an explicit root, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mSwitchPushNotification = Utils.findRequiredViewAsType(source, R.id.switch_push_notification, "field 'mSwitchPushNotification'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.layout_logout, "method 'onViewClicked'");
    layoutLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchPushNotification = null;

    // Removing the listener drops the anonymous handler, which holds the activity through the
    // captured target.
    layoutLogoutView.setOnClickListener(null);
    layoutLogoutView = null;
  }
}
