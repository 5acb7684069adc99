/*
 * Supplies shared plumbing for fragments. On creation it pulls shared helpers and the logged-in
 * user from the application object, then subscribes to the user session so mUser stays current and
 * each change reaches the subclass through onUserContentChangeListener. Attaching takes the host
 * as title and interaction listener when it implements those interfaces, and builds the helpers
 * that need a Context. Loading, alert and choice dialogs, image display and pull-to-refresh setup
 * are offered as helpers. hideLoading also stops any spinner set up through prepareSwipeRefresh,
 * whose pull gesture calls the subclass's onSwipeRefresh.
 */
package com.team.tradima.controllers.abstracts;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.app.utilities.CustomProgressBar;
import com.team.tradima.model.User;
import com.team.tradima.model.services.UserServices;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.model.sessions.UserSession;
import com.team.tradima.model.sessions.impl.UserSessionImpl;
import com.team.tradima.utils.Utils;
import com.team.tradima.utils.Validations;
import com.team.tradima.utils.helpers.InterfaceHelper;

import net.dalralor.common.listeners.OnFragmentInteractionListener;
import net.dalralor.common.listeners.OnTitleChangeListener;

public abstract class SimpleBaseFragment extends Fragment {
    protected Gson mGson;
    public Utils mUtils;
    public Validations mValidations;
    public UserServices mUserServices;
    protected UserSession mUserSession;
    private ImageLoader mImageLoader;
    protected User mUser;
    /**
     * Kept so onDestroy can remove the same listener instance registered in onCreate; an anonymous
     * listener with no stored reference could not be unregistered.
     */
    private UserSessionImpl.OnContentChangeListener mOnContentChangeListener;
    public OnFragmentInteractionListener mOnFragmentInteractionListener;
    public OnTitleChangeListener mOnTitleChangeListener;

    private ProgressDialog dialog;
    private CustomProgressBar mCustomProgressBar;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUtils = Utils.getInstance();
        mUserServices = new UserServicesImpl();
        mImageLoader = MyApplication.getMyApplication().getImageLoader();
        mGson = MyApplication.getMyApplication().getGsonBuilder();
        mUserSession = MyApplication.getMyApplication().getUserSession();

        // Seeds mUser from the session before the listener exists, so subclasses see the current
        // user even if no change ever fires.
        mUser = mUserSession.getLoggedUserData();
        // Each session change replaces mUser first and then calls the subclass hook, so the hook
        // can read either mUser or its argument and get the same user.
        mUserSession.addOnContentChangeListener(mOnContentChangeListener = new UserSessionImpl.OnContentChangeListener() {
            @Override
            public void onChange(User user) {

                mUser = user;
                onUserContentChangeListener(user);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the session no longer holds this fragment's
        // listener once the fragment is destroyed.
        mUserSession.removeOnContentChangeListener(mOnContentChangeListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each interface is checked on its own, so a host may implement either, both or neither; a
        // field whose interface is absent is left as it was.
        if (context instanceof OnTitleChangeListener) {
            mOnTitleChangeListener = (OnTitleChangeListener) context;
        }

        if (context instanceof OnFragmentInteractionListener) {
            mOnFragmentInteractionListener = (OnFragmentInteractionListener) context;
        }

        // Built here because both need a Context; onAttach runs before onCreate, so the loading
        // helpers work from onCreate onward, and a fresh pair is made on every attach.
        mCustomProgressBar = new CustomProgressBar(context);
        mValidations = new Validations(context);
    }


    public void showLoading() {
        // Passes null so the other overload substitutes the default loading text.
        showLoading(null);
    }


    public void showLoading(String msg) {
        // A null message falls back to R.string.loading; getString needs the fragment to be
        // attached.
        if (msg == null) {
            msg = getString(R.string.loading);
        }

        mCustomProgressBar.showHideProgressBar(true, msg);
    }

    /**
     * Also stops the swipe spinner, so one call ends both progress indicators however the load
     * began.
     */
    public void hideLoading() {
        mCustomProgressBar.hideProgressBar();
        hideSwipeRefresh();
    }


    public void showInformationDialog(String msg) {
        showInformationDialog(msg, null, null);
    }


    /**
     * Builds a dialog that cannot be cancelled, so only the button closes it. A null label becomes
     * the platform OK string, and a null listener just dismisses. Any exception while building or
     * showing is printed rather than thrown, so the caller carries on.
     */
    public void showInformationDialog(String msg, String button, final InterfaceHelper.OnButtonClickListener clickListener) {
        try {
            if (button == null)
                button = getString(android.R.string.ok);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    button,
                    new DialogInterface.OnClickListener() {
                        // The dialog is closed before the listener runs, so the listener may open
                        // another dialog straight away.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (clickListener != null) {
                                clickListener.onClick();
                            }
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showInformationDialog(String msg, InterfaceHelper.OnButtonClickListener listener) {
        showInformationDialog(msg, null, listener);
    }

    /**
     * Null labels fall back to the platform yes and no strings. Unlike the information dialog this
     * one stays cancelable, so back or an outside touch closes it without either callback. The
     * positive button reports true and the negative false, and exceptions are printed rather than
     * thrown.
     */
    public void showOptionDialog(String msg, String positiveText, String negativeText, final InterfaceHelper.OnChoiceListener onChoiceListener) {
        try {

            if (positiveText == null)
                positiveText = getString(android.R.string.yes);

            if (negativeText == null)
                negativeText = getString(android.R.string.no);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(msg);

            builder.setPositiveButton(
                    positiveText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            onChoiceListener.onChoose(true);
                        }
                    });


            builder.setNegativeButton(
                    negativeText,
                    new DialogInterface.OnClickListener() {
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

    public void showOptionDialog(String msg, final InterfaceHelper.OnChoiceListener onChoiceListener) {
        showOptionDialog(msg, null, null, onChoiceListener);
    }

    public void showUnderDevelopmentDialog() {
        showInformationDialog("This Module is under development");
    }

    /**
     * Delegates to the application-wide image loader fetched in onCreate.
     */
    public void displayImage(String url, ImageView imgView) {
        mImageLoader.displayImage(url, imgView);
    }


    public void hideSwipeRefresh() {
        // Does nothing when prepareSwipeRefresh was never called or the spinner is already
        // stopped.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void prepareSwipeRefresh(View v) {
        // Lets subclasses pass a root view of any type; views that are not a SwipeRefreshLayout
        // are ignored.
        if (v instanceof SwipeRefreshLayout) {
            prepareSwipeRefresh((SwipeRefreshLayout) v);
        }
    }

    public void prepareSwipeRefresh(SwipeRefreshLayout swipeLayout) {
        // Stored before the activity check, so hideSwipeRefresh can still stop this layout even
        // when no activity was attached and the colours and refresh listener were skipped.
        mSwipeRefreshLayout = swipeLayout;

        if (getActivity() == null) {
            return;
        }

        mSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_1),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_2),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_3),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_4),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_5),
                ContextCompat.getColor(getActivity(), R.color.swipe_refresh_color_6)
        );

        // Each pull forwards to the subclass; the layout keeps spinning until hideLoading or
        // hideSwipeRefresh calls setRefreshing(false).
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSwipeRefresh();
            }
        });
    }

    protected abstract void onSwipeRefresh();

    /**
     * Called on every session change, after mUser already holds the new user.
     */
    protected abstract void onUserContentChangeListener(User user);
}
