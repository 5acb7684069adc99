/*
 * Dialog that reads a coupon or referral code and checks it with isValidCode from mValidations. On
 * success it passes the text to the listener and dismisses itself. The field and the submit click
 * are wired by ButterKnife when the view is created, so the click handler can only run after
 * onCreateView.
 */
package com.team.tradima.controllers.ui.earn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseDialogFragment;
import com.team.tradima.model.validations.Validator;

import net.dalralor.common.listeners.OnDoneClickListener;
import net.dalralor.common.utilities.StringUtils;

/**
 * Asks for a coupon or referral code and hands it on, then closes. An empty code is refused.
 */
public class RedeemFragment extends BaseDialogFragment {

    public static final String TAG = RedeemFragment.class.getSimpleName();

    @BindView(R.id.input_referral_code)
    EditText mInputReferralCode;

    /**
     * Optional; without it, a valid code still closes the dialog.
     */
    private OnDoneClickListener<String> mOnDoneClickListener;

    public static RedeemFragment newInstance() {
        return new RedeemFragment();
    }

    public void setOnDoneClickListener(OnDoneClickListener<String> onDoneClickListener) {
        mOnDoneClickListener = onDoneClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem, container, false);
        // Fills mInputReferralCode and links label_submit to onClick; until this runs the field is
        // null.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.label_submit)
    public void onClick(View view) {
        String code = StringUtils.getTextFromEditText(mInputReferralCode);
        Validator validator = mValidations.isValidCode(code);
        // An invalid code leaves the dialog open with the error on the field, and nothing is
        // passed on.
        if (!validator.isValid()) {
            mInputReferralCode.setError(validator.getError());
            return;
        }
        if (mOnDoneClickListener != null)
            mOnDoneClickListener.onDone(code);
        dismiss();
    }
}
