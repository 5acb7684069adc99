/*
 * Names image files in the cache folder and writes bitmaps to them on a new thread. The outcome is
 * posted to the main thread through OnTaskCompleteListener, with isError true when compression or
 * the write fails.
 */
package net.dalralor.common.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import net.dalralor.common.logger.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtilities {
    private static final String TAG = FileUtilities.class.getSimpleName();

    public interface OnTaskCompleteListener {
        /**
         * Called on the main thread; true means the task failed.
         */
        void onTaskComplete(boolean isError);
    }

    /**
     * A file of that name in the app's cache folder (not created yet).
     */
    public static File createTempImageFile(String fileName, Context context) {
        // The system may delete cache files when storage runs low, so the file suits short-lived
        // use.
        return new File(context.getCacheDir(), fileName);
    }

    /**
     * Writes the bitmap to the file on a background thread, then reports on the main thread.
     */
    public static void persistImageAsync(final Bitmap bitmap, final File file, final Bitmap.CompressFormat format,
                                         final OnTaskCompleteListener listener) {
        // Bound to the main looper, so the callback runs on the main thread whatever thread called
        // this method.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // writeBitmap reports success, so its result is negated into the error flag.
                final boolean isError = !writeBitmap(bitmap, file, format);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTaskComplete(isError);
                    }
                });
            }
        }).start();
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        // Opening the stream truncates an existing file; a failure to open or write is logged and
        // reported as an error.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100; PNG ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            AppLogger.Logger.error(TAG, "Could not write " + file, e);
            return false;
        }
    }
}
