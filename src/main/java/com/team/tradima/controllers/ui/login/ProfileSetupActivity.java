/*
 * Hosts a step-driven profile setup flow. nextStep maps step 1 to the profile picture fragment and
 * steps 2–5 to CustomerBasicInfoFragment built with the step number. Step 6 opens the dashboard,
 * and step 99 finishes with RESULT_OK. Any other value does nothing. Edit mode comes from the
 * "_is_edit_mode" intent extra and starts the flow at step 2. The latest location from the base
 * class is kept in a public field, and location updates are turned off in onDestroy.
 */
package com.team.tradima.controllers.ui.login;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.LocationAwareActivity;
import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.controllers.ui.login.fragments.ProfilePictureFragment;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class ProfileSetupActivity extends LocationAwareActivity {

    /**
     * Set once in init. It is false when the extra is absent.
     */
    public boolean mIsEditMode;

    /**
     * Stays null until the first location update arrives.
     */
    public Location mLocation;

    //region Init
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setup);
        init();
    }

    public void init() {
        mIsEditMode = getIntent().getBooleanExtra("_is_edit_mode", false);
        // Edit mode skips the profile picture step
        nextStep(mIsEditMode ? 2 : 1);
    }
    //endregion

    @Override
    public void onLocationUpdate(Location location) {
        // Calling super keeps the base class's location handling before the value is cached here.
        super.onLocationUpdate(location);
        this.mLocation = location;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off location updates when the activity is destroyed.
        setLocationUpdates(false);
    }

    public void nextStep(int step) {
        switch (step) {
            case 1:
                changeFragment(ProfilePictureFragment.newInstance(), ProfilePictureFragment.TAG);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Steps 2 to 5 share one fragment class and tag, and the step number alone selects
                // what it shows. For example, nextStep(3) builds
                // CustomerBasicInfoFragment.newInstance(3).
                changeFragment(CustomerBasicInfoFragment.newInstance(step), CustomerBasicInfoFragment.TAG);
                break;
            case 6:
                ChangeActivityHelper.changeActivity(this, DashboardActivity.class, false, false);
                break;
            case 99:
                // Step 99 ends the flow with RESULT_OK for the caller, instead of opening the
                // dashboard as step 6 does.
                finishWithResult();
                break;
        }
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void changeFragment(Fragment fragment, String tag) {
        setFragment(fragment, tag, false);
    }

}
