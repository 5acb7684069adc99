/*
 * Logging goes through the nested Logger class, whose static methods hand tag and message to
 * android.util.Log at debug, info or error level.
 */
package net.dalralor.common.logger;

import android.util.Log;

public class AppLogger {

    /**
     * Static wrappers over android.util.Log. A null message is logged as "null" (Log itself
     * throws on null).
     */
    public static final class Logger {
        public static void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public static void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public static void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public static void error(String tag, String msg, Throwable throwable) {
            // Log.e appends the throwable's stack trace to the entry.
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }
}
