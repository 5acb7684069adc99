/*
 * Static shortcuts that build explicit intents for an activity class and start them from an
 * activity or a fragment. Extras are copied in only when non-null. Variants can finish the caller,
 * clear its task, or start the target for a result.
 */
package net.dalralor.common.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class ChangeActivityHelper {

    /**
     * Static use only; no instances.
     */
    private ChangeActivityHelper() {
    }

    public static void changeActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void changeActivity(Activity activity, Class<?> target, Bundle extras) {
        activity.startActivity(intent(activity, target, extras));
    }

    /**
     * finish = true closes the current activity after starting the target.
     */
    public static void changeActivity(Activity activity, Class<?> target, boolean finish) {
        changeActivity(activity, target, finish, false);
    }

    /**
     * clearTask = true starts the target as the only activity of a new task (back leaves the app).
     */
    public static void changeActivity(Activity activity, Class<?> target, boolean finish, boolean clearTask) {
        Intent intent = new Intent(activity, target);
        if (clearTask) {
            // Both flags are needed, because CLEAR_TASK takes effect only together with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void changeActivityForResult(Activity activity, Class<?> target, int requestCode) {
        // The result comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    public static void changeActivityForResult(Activity activity, Class<?> target, int requestCode, Bundle extras) {
        activity.startActivityForResult(intent(activity, target, extras), requestCode);
    }

    /**
     * Started through the fragment, so the result comes to the fragment's onActivityResult.
     */
    public static void changeActivityForResultByFragment(Fragment fragment, Class<?> target, int requestCode, Bundle extras) {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        fragment.startActivityForResult(intent(fragment.requireActivity(), target, extras), requestCode);
    }

    private static Intent intent(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        // Null extras leave the intent with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
