/*
 * Base activity for the app's screens. onCreate pulls shared services from the application (user
 * session, Gson, image loader) and builds helpers for validation, progress display and user
 * services. It also registers a session listener that keeps mUser current and forwards each change
 * to a subclass hook; onDestroy removes the same listener. Subclasses get helpers for dialogs,
 * toasts, the progress overlay, fragment replacement in R.id.frame_container and swipe-to-refresh,
 * and they implement the abstract hooks these helpers call. hideLoading also stops a swipe-refresh
 * spinner set up by prepareSwipeRefresh, so one call ends both indicators.
 */
package com.team.tradima.controllers.abstracts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.app.utilities.AnalyticHelper;
import com.team.tradima.app.utilities.CustomProgressBar;
import com.team.tradima.model.User;
import com.team.tradima.model.services.UserServices;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.model.sessions.UserSession;
import com.team.tradima.model.sessions.impl.UserSessionImpl;
import com.team.tradima.utils.Utils;
import com.team.tradima.utils.Validations;
import com.team.tradima.utils.helpers.InterfaceHelper;

import java.io.File;
import java.util.List;

import net.dalralor.common.logger.AppLogger;

public abstract class SimpleBaseActivity extends AppCompatActivity {

    /**
     * Log tag, used when a fragment transaction fails in setFragment.
     */
    public static final String TAG = SimpleBaseActivity.class.getName();
    public ImageLoader mImageLoader;
    public User mUser;
    public Utils mUtils;
    public Validations mValidations;
    public UserSession mUserSession;
    public UserServices mUserServices;
    protected Gson mGson;
    protected AnalyticHelper mAnalyticHelper;
    private CustomProgressBar mCustomProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BroadcastReceiver broadcastReceiver;
    private UserSessionImpl.OnContentChangeListener mOnContentChangeListener;

    /**
     * Request code passed to startActivityForResult by openPermissionScreen, so the returning
     * result can be recognized.
     */
    private static final int REQUEST_APP_SETTINGS = 1212;
    private final String finishActivitiesExtra = "_finishActivitiesExtra";

    protected abstract void onNetworkChange(boolean connected);

    /**
     * method to hide keyboard from currently focused activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Hiding needs the focused view's window token, so nothing happens when no view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Opens the system app-details settings page for this app's own package; a null activity does
     * nothing.
     */
    public static void openPermissionScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, REQUEST_APP_SETTINGS);
    }

    /**
     * The session must be fetched before mUser can be read from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserSession = MyApplication.getMyApplication().getUserSession();
        mGson = MyApplication.getMyApplication().getGsonBuilder();
        mUser = mUserSession.getLoggedUserData();

        // The listener is kept in a field so onDestroy can remove this exact instance.
        mUserSession.addOnContentChangeListener(mOnContentChangeListener = new UserSessionImpl.OnContentChangeListener() {
            @Override
            public void onChange(User user) {
                // mUser is updated before the hook runs, so subclasses see the new user both in
                // the argument and in the field.
                mUser = user;
                onUserContentChangeListener(user);
            }
        });

        mUtils = Utils.getInstance();
        mCustomProgressBar = new CustomProgressBar(this);
        mValidations = new Validations(this);
        mUserServices = new UserServicesImpl();
        mImageLoader = MyApplication.getMyApplication().getImageLoader();
        mAnalyticHelper = AnalyticHelper.getInstance();
    }

    /**
     * Called each time the session reports a user change, after mUser has been updated.
     */
    protected abstract void onUserContentChangeListener(User user);

    /**
     * Display image in imageview using Universal Image Loader
     */
    public void displayImage(String imgUrl, ImageView imageView) {
        mImageLoader.displayImage(imgUrl, imageView);
    }

    /**
     * Display image in imageview using Universal Image Loader
     */
    public void displayImage(File imgFile, ImageView imageView) {
        String imgUrl = "file://" + imgFile.getAbsolutePath();
        mImageLoader.displayImage(imgUrl, imageView);
    }

    /**
     * must be called in your app to get the callback of refreshActivity
     */
    public void refreshActivity() {
        // Only forwards to the subclass's onActivityRefresh.
        onActivityRefresh();
    }

    protected abstract void onActivityRefresh();

    /**
     * method to show progress bar while a process is running
     */
    public void showLoading() {
        showLoading(null);
    }

    /**
     * @param message message to be displayed on progressbar
     */
    public void showLoading(String message) {
        // A null message falls back to the app's loading string resource.
        if (message == null) {
            message = getString(R.string.loading);
        }

        mCustomProgressBar.showHideProgressBar(true, message);
    }

    /**
     * method to hide progress bar when a process is completed
     */
    public void hideLoading() {
        mCustomProgressBar.hideProgressBar();
        // Also stops a running swipe-refresh spinner.
        hideSwipeRefresh();
    }

    public void showUnderDevelopmentDialog() {
        // Shows a fixed English message in a single-button dialog with no callback.
        showInformationDialog("This Module is under development");
    }

    /**
     * @param message message to be displayed on a alert message
     */
    public void showInformationDialog(String message) {
        showInformationDialog(message, null, null);
    }

    public void showInformationDialog(String message, String textButton, final InterfaceHelper.OnButtonClickListener actionListener) {
        try {
            // A null button label falls back to the system OK text.
            if (textButton == null) {
                textButton = getString(android.R.string.ok);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            // The dialog cannot be cancelled, so only the button closes it and the callback always
            // runs when it is closed.
            builder.setCancelable(false);
            builder.setPositiveButton(textButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before the optional callback runs.
                    dialog.dismiss();
                    if (actionListener != null) {
                        actionListener.onClick();
                    }
                }
            });
            // getApplicationInfo can throw; any exception is caught below and printed, and no
            // dialog is shown.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), 0);
            builder.setIcon(applicationInfo.icon);
            builder.setTitle(R.string.app_name);

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInformationDialog(String message, InterfaceHelper.OnButtonClickListener actionListener) {
        showInformationDialog(message, null, actionListener);
    }

    /**
     * Null captions fall back to the system Yes and No texts. onChoiceListener must not be null,
     * since both buttons call it directly. The dialog keeps the default cancelable setting, so
     * dismissing it with Back calls neither branch.
     */
    public void showOptionDialog(String message, String trueCaption, String falseCaption, final InterfaceHelper.OnChoiceListener onChoiceListener) {
        try {
            if (trueCaption == null) {
                trueCaption = getString(android.R.string.yes);
            }
            if (falseCaption == null) {
                falseCaption = getString(android.R.string.no);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), 0);
            builder.setIcon(applicationInfo.icon);
            builder.setTitle(R.string.app_name);
            builder.setPositiveButton(trueCaption, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    onChoiceListener.onChoose(true);
                }
            });
            builder.setNegativeButton(falseCaption, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    onChoiceListener.onChoose(false);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOptionDialog(String message, final InterfaceHelper.OnChoiceListener onChoiceListener) {
        showOptionDialog(message, null, null, onChoiceListener);
    }

    /**
     * Removes at most one trailing comma: "a,b," becomes "a,b", "a,," becomes "a,", and null or
     * empty input returns "".
     */
    public String removeLastComma(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        String substring = str.substring(str.length() - 1, str.length());
        if (substring.equalsIgnoreCase(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate, so later session changes no longer call into
        // this destroyed activity.
        mUserSession.removeOnContentChangeListener(mOnContentChangeListener);

    }

    /**
     * method to replace current fragment
     */
    protected void setFragment(Fragment fragment, String tag, boolean addBackStackEnabled) {
        // A null fragment is ignored.
        if (fragment == null) {
            return;
        }
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The layout must contain R.id.frame_container; whatever fragment sits there is
            // replaced.
            fragmentTransaction.replace(R.id.frame_container, fragment, tag);
            if (addBackStackEnabled)
                fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } catch (IllegalStateException | NullPointerException e) {
            AppLogger.Logger.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns true only when the intent is non-null and carries an extras bundle.
     */
    protected boolean checkIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        return intent.getExtras() != null;
    }

    protected void showDialogFragment(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    public void prepareSwipeRefresh(View cView) {
        // Views that are not a SwipeRefreshLayout are ignored.
        if (cView instanceof SwipeRefreshLayout) {
            prepareSwipeRefresh((SwipeRefreshLayout) cView);
        }
    }

    public void hideSwipeRefresh() {
        // Does nothing before prepareSwipeRefresh has stored a layout, or when the layout is not
        // refreshing.
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * call this method in your activity to enable your view swipe to refresh
     */
    public void prepareSwipeRefresh(SwipeRefreshLayout cSwipeRefreshLayout) {
        // The layout is stored before the guard, so hideSwipeRefresh can stop it even if the setup
        // below is skipped.
        mSwipeRefreshLayout = cSwipeRefreshLayout;
        if (getActivity() == null) {
            return;
        }
        cSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_1),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_2),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_3),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_4),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_5),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_6));
        cSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture is routed to the subclass's onSwipeRefresh.
                onSwipeRefresh();
            }
        });
    }

    protected abstract void onSwipeRefresh();

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected Activity getActivity() {
        // Returns this activity itself, so the result is never null.
        return this;
    }

    protected abstract void onFinishCalled(List<String> mList);

    public void killActivities(String[] activities) {

    }
}
