/*
 * Swaps the fragment shown in the activity's frame container and keeps the toolbar's end button in
 * step with it. changeFragment records the tag and fragment, replaces the container content, then
 * resets the end icon and sets it up again by tag. getTag, getCurrentFragment and isHomePage read
 * the recorded state.
 */
package com.team.tradima.app.utilities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.team.tradima.R;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.customer.fragments.CustomerListFragment;
import com.team.tradima.controllers.ui.customer.fragments.CustomerMapFragment;
import com.team.tradima.controllers.ui.home.DashboardFragment;
import com.team.tradima.controllers.ui.jobs.JobCreateActivity;
import com.team.tradima.controllers.ui.jobs.JobListFragment;

import net.dalralor.common.helpers.ChangeActivityHelper;

import java.util.HashMap;

public class FragmentHelper {
    private final AppCompatActivity mActivity;
    private final ToolbarLayout mToolbarLayout;
    /**
     * Keyed by tag; a repeated tag replaces the earlier fragment.
     */
    HashMap<String, Fragment> mFragmentMap = new HashMap<String, Fragment>();
    private String mTag;
    private Fragment mCurrentFragment;

    public FragmentHelper(AppCompatActivity activity, ToolbarLayout toolbarLayout) {
        mActivity = activity;
        mToolbarLayout = toolbarLayout;
    }

    public void addFragment(Fragment fragment, String tag) {
        mFragmentMap.put(tag, fragment);
    }

    public void showFragment(String tag) {
    }

    /**
     * The fields are set before the transaction, so the getters already report the new fragment
     * while the commit is still pending.
     */
    public void changeFragment(Fragment fragment, String tag) {
        this.mTag = tag;
        this.mCurrentFragment = fragment;
        updateFragment(fragment, tag);
        updateToolbarUi(tag);
        isHomePage();
    }

    /**
     * mTag is set only by changeFragment, so call that first; this match is case-sensitive, unlike
     * the checks in updateToolbarUi.
     */
    public boolean isHomePage() {
        return mTag.equals(DashboardFragment.TAG);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Disables the end icon and its tap first, so a tag matched by neither check below leaves no
     * icon. Tags compare case-insensitively.
     */
    private void updateToolbarUi(String tag) {
        mToolbarLayout.setEndIconEnabled(false);
        mToolbarLayout.getEndButton().setOnClickListener(null);

        // Customer list and map share the search icon; no tap handler is added here, so the one
        // cleared above stays null.
        if (tag.equalsIgnoreCase(CustomerListFragment.TAG) || tag.equalsIgnoreCase(CustomerMapFragment.TAG)) {
            mToolbarLayout.setEndIconEnabled(true);
            mToolbarLayout.getEndButton().setImageResource(R.drawable.ic_action_search);
        }

        if (tag.equalsIgnoreCase(JobListFragment.TAG)) {
            mToolbarLayout.setEndIconEnabled(true);
            mToolbarLayout.getEndButton().setImageResource(R.drawable.ic_add_job);
            mToolbarLayout.getEndButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blank form: no customer is handed over.
                    ChangeActivityHelper.changeActivity(mActivity, JobCreateActivity.class);
                }
            });
        }
    }

    /**
     * replace removes whatever fragment sits in frame_container; commit schedules the transaction
     * instead of running it at once and throws if the activity state was already saved.
     */
    public void updateFragment(Fragment fragment, String tag) {
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, tag).commit();
    }
}
