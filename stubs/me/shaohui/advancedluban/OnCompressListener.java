package me.shaohui.advancedluban;

import java.io.File;

/**
 * Stand-in for AdvancedLuban's listener (the library is not served by any registry); called on the
 * main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
