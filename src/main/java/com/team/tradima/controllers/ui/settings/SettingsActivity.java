/*
 * Settings screen with a push notification switch and a logout row. On creation it binds views,
 * builds the toolbar and sets the switch from the session user inherited from BaseActivity.
 * Toggling the switch sends the new status to the user service and, on success, saves the returned
 * user in the session and syncs the switch with it. Logout asks for confirmation, calls the
 * service, clears the session whatever the reply and opens the OTP login screen once the user
 * closes the message.
 */
package com.team.tradima.controllers.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.login.LoginOtpActivity;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.utils.helpers.InterfaceHelper;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class SettingsActivity extends BaseActivity
{

    @BindView(R.id.switch_push_notification)
    SwitchCompat mSwitchPushNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Views must be bound before init, because initUi reads mSwitchPushNotification.
        ButterKnife.bind(this);
        init();
    }

    private void init()
    {
        setToolbarLayout();
        initUi();
    }

    private void initUi()
    {
        // The stored state is applied before the listener is attached, so opening the screen does
        // not send an update to the server.
        mSwitchPushNotification.setChecked(mUser.isFcmEnabled());
        mSwitchPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                updateFcmStatus(isChecked);
            }
        });
    }

    private void updateFcmStatus(boolean checked)
    {
        // The value sent is inverted: a checked switch sends 0, an unchecked one sends 1.
        int status = checked ? 0 : 1;
        mUserServices.updateFcmStatusUser(mUser.getId(), status, mUser.getMobile(), new ResponseCallBackHandler<User>()
        {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler)
            {
                // On failure nothing changes here, so the switch keeps the user's new position
                // while mUser and the session keep the old value.
                if (responseHandler.isExecuted())
                {
                    User user = responseHandler.getValue();
                    // The token of the current user is copied onto the returned user before it
                    // replaces the session user.
                    user.setToken(mUser.getToken());
                    mUserSession.login(user);
                    mUser = user;
                    // If the server's value differs from the switch, setChecked fires the listener
                    // again and sends another update.
                    mSwitchPushNotification.setChecked(mUser.isFcmEnabled());
                }
            }
        });
    }

    private void setToolbarLayout()
    {
        // The toolbar object is only configured here; no reference to it is kept.
        ToolbarLayout mToolBarLayout = new ToolbarLayout(this);
        mToolBarLayout.setBackEnabled(true);
        mToolBarLayout.setText(R.string.settings);
    }


    @OnClick(R.id.layout_logout)
    public void onViewClicked(View view)
    {
        if (view.getId() == R.id.layout_logout)
        {
            showLogoutDialog();
        }
    }

    private void showLogoutDialog()
    {
        showOptionDialog(getString(R.string.logout_message), new InterfaceHelper.OnChoiceListener()
        {
            @Override
            public void onChoose(boolean choice)
            {
                if (choice)
                {
                    logoutUser();
                }
            }
        });
    }

    private void logoutUser()
    {
        showLoading();
        mUserServices.logout(new ResponseCallBackHandler<String>()
        {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler)
            {
                hideLoading();
                // The session is cleared before the message is shown, whether or not the server
                // call succeeded.
                mUserSession.logout();
                showInformationDialog(responseHandler.getMessage(), new InterfaceHelper.OnButtonClickListener()
                {
                    @Override
                    public void onClick()
                    {
                        ChangeActivityHelper.changeActivity(SettingsActivity.this, LoginOtpActivity.class, true, true);
                    }
                });
            }
        });
    }
}
