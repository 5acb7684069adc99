package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (a crash-reporting service, shut down and not served): starts no kit and
 * reports nothing.
 */
public class Fabric {
    /**
     * Returns a new object on each call, whereas Fabric's with() starts the given kits and keeps a
     * single instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
