/*
 * Fills OffersAdapter.ViewHolder's four label fields from a row view when ButterKnife.bind runs in
 * the holder's constructor. unbind nulls them again so the holder stops referencing those views.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class OffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffersAdapter.ViewHolder target;

  @UiThread
  public OffersAdapter$ViewHolder_ViewBinding(OffersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if label_offer_number is missing from the row or is not a TextView. The same holds
    // for the three lookups below.
    target.labelOfferNumber = Utils.findRequiredViewAsType(source, R.id.label_offer_number, "field 'labelOfferNumber'", TextView.class);
    target.labelWorthValue = Utils.findRequiredViewAsType(source, R.id.label_worth_value, "field 'labelWorthValue'", TextView.class);
    target.labelOfferName = Utils.findRequiredViewAsType(source, R.id.label_offer_name, "field 'labelOfferName'", TextView.class);
    target.labelWorthDescription = Utils.findRequiredViewAsType(source, R.id.label_worth_description, "field 'labelWorthDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersAdapter.ViewHolder target = this.target;
    // The target is cleared right after this check, so only the first unbind call passes it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelOfferNumber = null;
    target.labelWorthValue = null;
    target.labelOfferName = null;
    target.labelWorthDescription = null;
  }
}
