/*
 * Holds either an attribute with the spinner used to choose its value, or a bare text field;
 * whichever constructor is used, the getters for the other kind return null.
 */
package com.team.tradima.controllers.ui.product;

import android.widget.EditText;
import android.widget.Spinner;

import com.team.tradima.model.Attribute;

class AttribView {
  private Attribute mAttribute;
  private Spinner mSpinner;
  private EditText mEditText;

  public AttribView(Attribute mAttribute, Spinner mSpinner) {
    this.mAttribute = mAttribute;
    this.mSpinner = mSpinner;
  }

  public AttribView(EditText mEditText) {
    this.mEditText = mEditText;
  }

  public EditText getEditText() {
    return mEditText;
  }

  public Attribute getAttribute() {
    return mAttribute;
  }

  public Spinner getSpinner() {
    return mSpinner;
  }
}
