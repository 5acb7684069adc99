/*
 * Wraps a cancellable spinning progress HUD, built once per instance for the given context;
 * showHideProgressBar either labels and shows it or dismisses it, and any failure is logged rather
 * than thrown.
 */
package com.team.tradima.app.utilities;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import net.dalralor.common.logger.AppLogger;

public class CustomProgressBar {

    private KProgressHUD mKProgressHUD;

    public CustomProgressBar(Context context) {
        if (mKProgressHUD == null) {
            // Cancellable, so the user can dismiss the spinner while the work goes on.
            mKProgressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setMaxProgress(100)
                    .setCancellable(true);
        }
    }

    public void hideProgressBar() {
        showHideProgressBar(false, null);
    }

    public void showHideProgressBar(boolean show, String text) {
        if (mKProgressHUD == null) return;
        try {
            if (show) {
                mKProgressHUD.setLabel(text);
                mKProgressHUD.show();
            } else {
                // Dismisses only when showing, so repeated hide calls do nothing.
                if (mKProgressHUD.isShowing()) {
                    mKProgressHUD.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.Logger.error("ContentValues", e.getMessage(), e);
        }
    }
}
