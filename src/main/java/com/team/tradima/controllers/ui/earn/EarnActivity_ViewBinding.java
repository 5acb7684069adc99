/*
 * Connects an EarnActivity to its layout. The constructor looks up the points and referral-code
 * labels into the activity's fields. It also gives the wallet-transaction, share and redeem views
 * a click listener that forwards to onViewClicked. The one-argument constructor searches the
 * window's decor view. unbind reverses each step and may run only once.
 */
package com.team.tradima.controllers.ui.earn;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class EarnActivity_ViewBinding implements Unbinder {
  private EarnActivity target;

  private View view7f090172;

  private View view7f09016a;

  private View view7f090167;

  public EarnActivity_ViewBinding(EarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EarnActivity_ViewBinding(final EarnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view is not of
    // the given class, so dropping or retyping these labels breaks the activity at creation.
    target.mLabelPoints = Utils.findRequiredViewAsType(source, R.id.label_points, "field 'mLabelPoints'", TextView.class);
    target.mLabelReferralCode = Utils.findRequiredViewAsType(source, R.id.label_referral_code, "field 'mLabelReferralCode'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.label_wallet_transaction, "method 'onViewClicked'");
    view7f090172 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // opens one screen or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_share, "method 'onViewClicked'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_redeem, "method 'onViewClicked'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EarnActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelPoints = null;
    target.mLabelReferralCode = null;

    // Each stored view loses its listener so it no longer calls into the released activity.
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
  }
}
