package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (a crash-reporting service, shut down and not served): reports nothing.
 */
public class Crashlytics extends Kit {
}
