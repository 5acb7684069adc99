/*
 * ButterKnife binding that looks up the four contact labels in a view tree and assigns them to the
 * activity's fields, then clears them on unbind.
 */
package com.team.tradima.controllers.ui.others;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class ContactUs_ViewBinding implements Unbinder {
  private ContactUs target;

  public ContactUs_ViewBinding(ContactUs target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactUs_ViewBinding(ContactUs target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // name goes into that error text.
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", TextView.class);
    target.mLabelEmail = Utils.findRequiredViewAsType(source, R.id.label_email, "field 'mLabelEmail'", TextView.class);
    target.mLabelPhoneNumber = Utils.findRequiredViewAsType(source, R.id.label_phone_number, "field 'mLabelPhoneNumber'", TextView.class);
    target.mLabelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'mLabelAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactUs target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelName = null;
    target.mLabelEmail = null;
    target.mLabelPhoneNumber = null;
    target.mLabelAddress = null;
  }
}
