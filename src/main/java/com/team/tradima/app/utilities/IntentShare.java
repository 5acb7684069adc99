/*
 * Builds a plain-text ACTION_SEND intent and launches it from the given activity through a system
 * chooser.
 */
package com.team.tradima.app.utilities;

import android.app.Activity;
import android.content.Intent;

public class IntentShare {
    private final Intent mShareIntent;
    private final Activity mActivity;

    public IntentShare(Activity activity) {
        mActivity = activity;
        mShareIntent = new Intent(Intent.ACTION_SEND);
        mShareIntent.setType("text/plain");
    }

    /**
     * A second call replaces the earlier text; returns this for chaining.
     */
    public IntentShare addLink(String link) {
        mShareIntent.putExtra(Intent.EXTRA_TEXT, link);
        return this;
    }

    public void share() {
        mActivity.startActivity(Intent.createChooser(mShareIntent, "Share using"));
    }
}
