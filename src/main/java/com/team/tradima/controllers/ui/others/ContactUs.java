/*
 * Screen that shows the franchise's name, email, phone and address. It first fills the labels from
 * the copy stored in the user session. Only when no copy is stored does it fetch the franchise
 * user by the id held on the current user, save that result to the session and fill the labels.
 * Views must be bound before init runs, since updateUi writes to them.
 */
package com.team.tradima.controllers.ui.others;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.app.utilities.Linker;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

public class ContactUs extends BaseActivity {

    @BindView(R.id.label_name)
    TextView mLabelName;
    @BindView(R.id.label_email)
    TextView mLabelEmail;
    @BindView(R.id.label_phone_number)
    TextView mLabelPhoneNumber;
    @BindView(R.id.label_address)
    TextView mLabelAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Binding must follow setContentView so the labeled views exist.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setToolbarLayout();
        getFranchiseInfo();
    }

    private void setToolbarLayout() {
        ToolbarLayout layout = new ToolbarLayout(this);
        layout.setBackEnabled(true);
        layout.setText(R.string.contact_us);
    }

    private void getFranchiseInfo() {
        User franchise = mUserSession.getFranchise();
        // Runs before the null check: with a cached franchise the labels fill at once and no
        // request is made; with none, updateUi returns without touching the views.
        updateUi(franchise);
        if (franchise == null) {
            showLoading();
            mUserServices.getUser(mUser.getFranchise(), new ResponseCallBackHandler<User>() {
                @Override
                public void returnResponse(ResponseHandler<User> responseHandler) {
                    hideLoading();
                    // On a failed request the loading indicator is still hidden, and the labels
                    // stay empty.
                    if (responseHandler.isExecuted()) {
                        User user = responseHandler.getValue();
                        mUserSession.saveFranchise(user);
                        updateUi(user);
                    }
                }
            });
        }
    }

    private void updateUi(User franchise) {
        if (franchise == null) return;
        mLabelName.setText(franchise.getFullName());
        mLabelEmail.setText(franchise.getEmail());
        mLabelPhoneNumber.setText(franchise.getFullNumber());
        mLabelAddress.setText(franchise.getFullAddress());
        // Runs after the text is set; Linker receives each label with the Linkify mask for phone
        // numbers or email addresses.
        Linker.addLink(this, mLabelPhoneNumber, Linkify.PHONE_NUMBERS);
        Linker.addLink(this, mLabelEmail, Linkify.EMAIL_ADDRESSES);
    }
}
