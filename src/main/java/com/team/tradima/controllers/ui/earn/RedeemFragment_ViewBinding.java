/*
 * Connects a RedeemFragment to the view given as source. It fills mInputReferralCode and routes
 * clicks on the submit label to the fragment's onClick. unbind clears the field and the listener,
 * and throws once the bindings are already cleared.
 */
package com.team.tradima.controllers.ui.earn;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class RedeemFragment_ViewBinding implements Unbinder {
  private RedeemFragment target;

  private View view7f09016c;

  public RedeemFragment_ViewBinding(final RedeemFragment target, View source) {
    this.target = target;

    View view;
    // The input must exist and be an EditText, or binding fails before the listener is attached.
    target.mInputReferralCode = Utils.findRequiredViewAsType(source, R.id.input_referral_code, "field 'mInputReferralCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.label_submit, "method 'onClick'");
    view7f09016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedeemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputReferralCode = null;

    view7f09016c.setOnClickListener(null);
    view7f09016c = null;
  }
}
