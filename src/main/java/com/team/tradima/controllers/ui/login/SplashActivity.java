/*
 * Shows the splash layout, stores the Firebase instance-ID token in the user session and routes to
 * the next screen. With a stored login it logs an app-open analytics event and refreshes the user
 * from the server. On success it saves the user, keeping the old token, and goes on to the
 * dashboard; on failure it opens the login screen. Without a login it waits SPLASH_DELAY_TIME and
 * then opens the OTP login screen. The token request runs alongside and does not hold up routing.
 */
package com.team.tradima.controllers.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.team.tradima.R;
import com.team.tradima.app.utilities.AnalyticHelper;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class SplashActivity extends BaseActivity {

    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Delay in milliseconds, so 3000 means three seconds.
     */
    private final long SPLASH_DELAY_TIME = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Every extra in the launching intent is written to the debug log as a key and value pair.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }
        // The token arrives asynchronously, and a failure is only logged, leaving the session
        // token unchanged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(SplashActivity.TAG, "getInstanceId failed", task.getException());
                    return;
                }
                // Get new Instance ID token
                String fcmToken = task.getResult().getToken();
                mUserSession.setFcmToken(fcmToken);
            }
        });

        if (hasSession()) {
            Bundle bundle = AnalyticHelper.createUserBundle(mUser);
            /* Log login event */
            mAnalyticHelper.logEvent("Application_open", bundle);
            getLoggedUser();
        } else {
            initSplash();
        }
    }

    private void initSplash() {
        // Handler and runnable are created once and reused, and onDestroy removes this same
        // runnable.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    autoLogin();
                }
            };
        }
        mHandler.postDelayed(mRunnable, SPLASH_DELAY_TIME);
    }

    private boolean hasSession() {
        return mUserSession.isLogin();
    }

    /**
     * The session is read again when this runs; when logged in, analytics user id and properties
     * are taken from mUser before the dashboard opens.
     */
    private void autoLogin() {
        if (!mUserSession.isLogin()) {
            ChangeActivityHelper.changeActivity(this, LoginOtpActivity.class, true);
        } else {
            /* Analytics */
            mAnalyticHelper.setUserId(String.valueOf(mUser.getId()));
            mAnalyticHelper.setUserProperty("Name", mUser.getFullName());
            mAnalyticHelper.setUserProperty("Mobile", mUser.getMobile());
            mAnalyticHelper.setUserProperty("Address", mUser.getFullAddress());
            mAnalyticHelper.setUserProperty("Franchise", mUser.getFranchiseName());
            ChangeActivityHelper.changeActivity(this, DashboardActivity.class, true);
        }
    }

    private void getLoggedUser() {
        mUserServices.getLoggedUser(new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseValue) {
                if (responseValue.isExecuted()) {
                    User user = responseValue.getValue();
                    // The fetched user keeps the stored user's token and then replaces it in the
                    // session before autoLogin routes on.
                    user.setToken(mUser.getToken());
                    mUserSession.login(user);
                    autoLogin();
                } else {
                    // A failed refresh opens LoginActivity, not the OTP login screen used when
                    // there is no session.
                    ChangeActivityHelper.changeActivity(SplashActivity.this, LoginActivity.class, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before its delay opens nothing.
        if (mHandler != null) mHandler.removeCallbacks(mRunnable);
    }
}
