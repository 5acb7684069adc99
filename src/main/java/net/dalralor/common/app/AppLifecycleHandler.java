/*
 * Tracks app visibility from two sources. One is a count of started activities that falls to zero
 * outside a configuration change; the other is onTrimMemory with TRIM_MEMORY_UI_HIDDEN. Either
 * marks the app backgrounded, and the first onActivityResumed after that marks it foregrounded.
 * The handler must be registered both as activity lifecycle callbacks and as component callbacks
 * for both sources to arrive.
 */
package net.dalralor.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Tells its delegate when the app goes to the background (UI hidden or no activity started) and
 * when it comes back (an activity resumed after that).
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public interface LifeCycleDelegate {
        void onAppBackgrounded();

        void onAppForegrounded();
    }

    private final LifeCycleDelegate mDelegate;
    /**
     * Each start is matched by a stop, so zero means no activity is started.
     */
    private int mStartedActivities;
    /**
     * Starts true, so the first resume after launch already reports onAppForegrounded.
     */
    private boolean mInBackground = true;

    public AppLifecycleHandler(LifeCycleDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mInBackground) {
            mInBackground = false;
            mDelegate.onAppForegrounded();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A rotation stops the old activity before the new one starts; that is no backgrounding.
        if (--mStartedActivities == 0 && !activity.isChangingConfigurations()) {
            onBackgrounded();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            onBackgrounded();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    private void onBackgrounded() {
        // Both sources can fire for the same move to the background; the flag lets the delegate
        // hear it only once.
        if (!mInBackground) {
            mInBackground = true;
            mDelegate.onAppBackgrounded();
        }
    }
}
