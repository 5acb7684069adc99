package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (Fabric is shut down and not served): a crash-reporting kit.
 */
public abstract class Kit {
}
