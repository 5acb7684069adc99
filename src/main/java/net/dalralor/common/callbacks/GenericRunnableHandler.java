package net.dalralor.common.callbacks;

/**
 * Callback carrying a single parameterless action to run.
 */
public interface GenericRunnableHandler
{
    void onRun();
}
