/*
 * showChooserDialog or showImagePicker adds a headless PickerFragment with commitNow and calls its
 * pick. The fragment asks for the camera permission if needed, starts the camera or the gallery
 * for a result, and decodes the returned image. It then removes itself and calls the listener, so
 * each pick ends in one onImagePicked or onCancelled while the listener survives. cropImage works
 * apart from this: it decodes, cuts and writes a file on a new thread, then posts the outcome to
 * the main thread.
 */
package net.dalralor.common.pickers;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mlsdev.rximagepicker.Sources;

import net.dalralor.common.R;
import net.dalralor.common.logger.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery or the camera, and crops image files. The activity must be a
 * FragmentActivity: the pick runs through a headless fragment that receives the result, so an
 * activity overriding onActivityResult must call super.
 */
public class ImagePickerHelper {
    private static final String TAG = ImagePickerHelper.class.getSimpleName();

    public interface OnImagePickerListener {
        void onImagePicked(Bitmap bitmap);

        void onCancelled();
    }

    public interface OnCropResultListener {
        void onSuccess(Uri uri);

        void onFail(String message);
    }

    /**
     * Must be a FragmentActivity for showImagePicker, which casts it.
     */
    private final Activity mActivity;

    public ImagePickerHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Lets the user choose Gallery or Camera; dismissing the dialog cancels.
     */
    public void showChooserDialog(final OnImagePickerListener listener) {
        // Item order matches the index test below: 0 is Gallery, 1 is Camera.
        String[] items = {mActivity.getString(R.string.lib_image_gallery), mActivity.getString(R.string.lib_image_camera)};
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.lib_image_choose)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showImagePicker(which == 0 ? Sources.GALLERY : Sources.CAMERA, listener);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a tap outside cancels the dialog; choosing an item only
                        // dismisses it, so this does not run then.
                        listener.onCancelled();
                    }
                })
                .show();
    }

    /**
     * Picks straight from the source: CAMERA takes a photo, any other source opens the gallery.
     */
    public void showImagePicker(Sources source, OnImagePickerListener listener) {
        FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        PickerFragment fragment = new PickerFragment();
        // Set as plain fields rather than arguments, so they do not survive recreation of the
        // fragment.
        fragment.mCamera = source == Sources.CAMERA;
        fragment.mListener = listener;
        // commitNow attaches the fragment before returning, so pick can use its context and start
        // activities at once.
        manager.beginTransaction().add(fragment, PickerFragment.TAG).commitNow();
        fragment.pick();
    }

    /**
     * Writes the centre of src, cut to the aspect ratio aspectX:aspectY, to dst as JPEG, off the
     * main thread, and reports file://dst on the main thread.
     */
    public void cropImage(final float aspectX, final float aspectY, final File src, final File dst,
                          final OnCropResultListener listener) {
        // Bound to the main looper, so posting from the worker thread runs the listener on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Width over height; for example, 16:9 gives about 1.78.
                final boolean cropped = crop(aspectX / aspectY, src, dst);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropped) {
                            listener.onSuccess(Uri.fromFile(dst));
                        } else {
                            listener.onFail("Could not crop the image");
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean crop(float ratio, File src, File dst) {
        // Null when src cannot be read or decoded, which reports failure.
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath());
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Keeps the full height if the image is wider than the ratio, else the full width. With
        // ratio 16/9, a 3000x4000 image keeps width 3000, its height becomes 1688, and the cut
        // starts 1156 pixels down.
        if (width > height * ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(dst)) {
            // JPEG at quality 100, overwriting dst; false from compress counts as failure.
            return cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            AppLogger.Logger.error(TAG, "Could not write " + dst, e);
            return false;
        }
    }

    /**
     * Starts the camera or gallery for a result and hands the picked bitmap to the listener; the
     * camera returns its picture in the result's "data" extra, the gallery a content Uri.
     */
    public static class PickerFragment extends Fragment {
        /**
         * The full class name doubles as the fragment tag.
         */
        static final String TAG = PickerFragment.class.getName();
        /**
         * These request codes tell the pick result from the permission result inside this
         * fragment.
         */
        private static final int REQUEST_PICK = 1;
        private static final int REQUEST_CAMERA_PERMISSION = 2;

        boolean mCamera;
        OnImagePickerListener mListener;

        void pick() {
            // Only the camera path checks a permission; the gallery path needs none here.
            if (mCamera && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The manifest asks for CAMERA, so the camera intent needs it granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                return;
            }
            // Without an output file, the camera returns only a small thumbnail in the result's
            // data extra.
            Intent intent = mCamera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                // Started from the fragment, so the result arrives in this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                AppLogger.Logger.error(TAG, "No app to pick an image", e);
                // When no app can handle the intent, the pick ends as cancelled.
                finish(null);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CAMERA_PERMISSION) {
                return;
            }
            // Empty results come from an interrupted request and count as a denial, which reports
            // onCancelled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs again with the permission now granted, so it goes on to the camera intent.
                pick();
            } else {
                finish(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Bitmap bitmap = null;
            // A cancelled pick or a missing intent leaves bitmap null, which reports onCancelled.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (mCamera) {
                    Bundle extras = data.getExtras();
                    bitmap = extras == null ? null : (Bitmap) extras.get("data");
                } else if (data.getData() != null) {
                    bitmap = decode(data.getData());
                }
            }
            finish(bitmap);
        }

        /**
         * Decodes the full-size image from the content Uri and returns null when the Uri cannot be
         * opened or decoded. RuntimeException is caught as well, since a provider can refuse
         * access with a SecurityException.
         */
        private Bitmap decode(Uri uri) {
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                AppLogger.Logger.error(TAG, "Could not read " + uri, e);
                return null;
            }
        }

        private void finish(Bitmap bitmap) {
            // commitAllowingStateLoss is used because a result can arrive after the activity has
            // saved its state, where a plain commit throws. Removing first means the fragment is
            // gone whatever the listener then does.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The listener is gone if the activity was recreated while the picker was open.
            if (mListener == null) {
                return;
            }
            if (bitmap != null) {
                mListener.onImagePicked(bitmap);
            } else {
                mListener.onCancelled();
            }
        }
    }
}
