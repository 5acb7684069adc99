package net.dalralor.common.callbacks;

/**
 * Callback that receives a finished task's response as a raw string.
 */
public interface OnTaskCompleteListener {
    void onTaskComplete(String responseString);
}
