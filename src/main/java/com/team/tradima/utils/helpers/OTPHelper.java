/*
 * Drives a row of single-character EditTexts used to enter a one-time code. addViews records the
 * fields in order and tracks which one has focus. As a TextWatcher, the helper moves focus to the
 * next field once the focused one has text, and hides the keyboard at the last field. It only does
 * this if the caller also registers it on each field with addTextChangedListener. getOtp and
 * fillOTP read and write the whole code across the fields in list order.
 */
package com.team.tradima.utils.helpers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

public class OTPHelper implements TextWatcher {

    private final Context mContext;
    private final InputMethodManager mInputMethodManager;
    /**
     * Field order here is the digit order used by getOtp and fillOTP.
     */
    private ArrayList<EditText> mPreparedEditTexts = new ArrayList<>();
    /**
     * Set only by the focus listener, so onTextChanged acts on whichever field last gained focus,
     * not on the CharSequence it is given.
     */
    private int mFocusedIndex = 0;

    public OTPHelper(Context context) {
        this.mContext = context;
        this.mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void addViews(EditText[] editTexts) {
        // Clearing first lets addViews be called again with a new set of fields without keeping
        // old ones.
        mPreparedEditTexts.clear();

        for (int i = 0; i < editTexts.length; i++) {
            EditText editText = editTexts[i];
            // The tag stores the field's index so the shared focus listener can find its position.
            editText.setTag(i);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mFocusedIndex = (int) v.getTag();
                        // Entering a field wipes its old character, so typing replaces the digit
                        // instead of appending to it.
                        mPreparedEditTexts.get(mFocusedIndex).setText("");
                    }
                    Log.e("onFocusChange", "mFocusedIndex: " + mFocusedIndex);
                }
            });
            mPreparedEditTexts.add(editText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && mPreparedEditTexts.size() > 0) {
            EditText editText = mPreparedEditTexts.get(mFocusedIndex);
            // With 4 fields and focus on index 1, a typed digit moves focus to index 2. At index 3
            // there is no next field, so the keyboard is hidden instead.
            if (editText.getText().length() > 0 && (mFocusedIndex + 1) < mPreparedEditTexts.size()) {
                editText = mPreparedEditTexts.get(mFocusedIndex + 1);
                editText.requestFocus();
            } else {
                mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Empty fields add nothing, so with 6 fields and 2 left blank the result has 4 characters.
     */
    public String getOtp() {
        String otpCode = "";
        if (mPreparedEditTexts != null) {
            for (EditText editText : mPreparedEditTexts) {
                otpCode += editText.getText().toString().trim();
            }
        }
        return otpCode;
    }
    /**
     * The input is trimmed and then spread one character per field. "123456" fills 6 fields, while
     * "1234" with 6 fields throws RuntimeException.
     */
    public void fillOTP(String otp) {
        char[] digits=otp.trim().toCharArray();
        if (mPreparedEditTexts != null) {
            if(digits.length!=mPreparedEditTexts.size()){
                throw new RuntimeException("OTP size should be same.");
            }
            else{
                for(int i=0;i<mPreparedEditTexts.size();i++){
                    mPreparedEditTexts.get(i).setText(String.valueOf(digits[i]));
                }
            }
        }
    }

    public int getOTPLength() {
        return mPreparedEditTexts != null ? mPreparedEditTexts.size() : 0;
    }
}
