/*
 * Shows the user's points balance and referral code, and offers three actions: open the
 * transaction list, share the code, or redeem a code. On creation it binds the views, sets the
 * toolbar, writes the code from mUser and asks mUserServices for the points. Redeeming goes
 * through a RedeemFragment dialog whose done callback starts the request. A successful redeem
 * fetches the balance again so the points label stays current.
 */
package com.team.tradima.controllers.ui.earn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.app.utilities.IntentShare;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.Locale;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.listeners.OnDoneClickListener;

public class EarnActivity extends BaseActivity {
    @BindView(R.id.label_points)
    TextView mLabelPoints;
    @BindView(R.id.label_referral_code)
    AppCompatTextView mLabelReferralCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);
        ButterKnife.bind(this);
        init();
    }

    /**
     * ButterKnife.bind has already run in onCreate, so both label fields are set before updateUi
     * and the balance callback write to them.
     */
    private void init() {
        setToolbarLayout();
        updateUi();
        getWalletBalance();
    }

    private void updateUi() {
        mLabelReferralCode.setText (mUser.getReferralCode ());
    }

    private void getWalletBalance() {
        getWalletBalance (true);
    }

    /**
     * showProgress is true for the first load and false for the reload after a redeem; hideLoading
     * runs on every response either way.
     */
    private void getWalletBalance(boolean showProgress) {
        if (showProgress)
            showLoading();

        mUserServices.getPoints(new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    // The pts string is used as a format pattern with the server value as its
                    // argument; any response that did not execute shows the error text instead.
                    mLabelPoints.setText(String.format(getString(R.string.pts), responseHandler.getValue()));
                } else
                    mLabelPoints.setText(R.string.error_loading_balance);
            }
        });
    }

    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setText(getString(R.string.account_info));
    }


    @OnClick({R.id.label_wallet_transaction, R.id.label_share, R.id.label_redeem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.label_wallet_transaction:
                ChangeActivityHelper.changeActivity(this, WalletTransactionsActivity.class);
                break;
            case R.id.label_share:
                showShareOptions();
                break;
            case R.id.label_redeem:
                showRedeemDialog();
                break;
        }
    }

    private void showShareOptions() {
        // Locale.ENGLISH keeps the formatting from following the device locale; the pattern gets
        // the referral code first and then the app's package name.
        String msg = String.format(Locale.ENGLISH, getString(R.string.share_message), mUser.getReferralCode(), getPackageName());
        new IntentShare(this).addLink(msg).share();
    }

    private void showRedeemDialog() {
        RedeemFragment fragment = RedeemFragment.newInstance();
        // The code the user enters comes back through onDone and goes straight to redeemCodeAsync.
        fragment.setOnDoneClickListener(new OnDoneClickListener<String>() {
            @Override
            public boolean onDone(String referralCode) {
                redeemCodeAsync(referralCode);
                return false;
            }
        });
        showDialogFragment(fragment, RedeemFragment.TAG);
    }

    private void redeemCodeAsync(String referralCode) {
        showLoading(getString(R.string.please_wait));
        mUserServices.redeemCoupon(referralCode, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler) {
                hideLoading();
                // The server message is shown whether or not the redeem worked; only success
                // reloads the balance, with false so no second loading indicator appears.
                showInformationDialog(responseHandler.getMessage());
                if (responseHandler.isExecuted())
                    getWalletBalance(false);
            }
        });
    }
}
