/*
 * Base dialog fragment that gives subclasses a loading spinner, alert dialogs and image display.
 * onAttach creates the progress bar and validations with the attaching context. onCreate, which
 * the fragment lifecycle runs after it, sets utils, user services and the image loader, and the
 * helpers below rely on these fields. The dialog helpers fall back to the platform OK, Yes and No
 * labels and swallow any exception while building or showing.
 */
package com.team.tradima.controllers.abstracts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.app.utilities.CustomProgressBar;
import com.team.tradima.model.services.UserServices;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.utils.Utils;
import com.team.tradima.utils.Validations;
import com.team.tradima.utils.helpers.InterfaceHelper;

public abstract class BaseDialogFragment extends DialogFragment {
    public UserServices mUserServices;
    public Validations mValidations;
    public Utils utils;
    /**
     * Created in onAttach; showLoading and hideLoading need the fragment attached first.
     */
    private CustomProgressBar mCustomProgressBar;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = Utils.getInstance();
        mUserServices = new UserServicesImpl();
        mImageLoader = MyApplication.getMyApplication().getImageLoader();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mCustomProgressBar = new CustomProgressBar(context);
        mValidations = new Validations(context);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(@Nullable String text) {
        // Null falls back to the loading string resource.
        text = (text == null) ? getString(R.string.loading) : text;
        mCustomProgressBar.showHideProgressBar(true, text);
    }

    public void hideLoading() {
        mCustomProgressBar.hideProgressBar();
    }

    public void showInformationDialog(String message) {
        showInformationDialog(message, null, null);
    }

    public void showInformationDialog(String message, String positiveText, final InterfaceHelper.OnButtonClickListener clickListener) {
        try {
            // getString throws when the fragment is detached; the catch below then skips the
            // dialog.
            positiveText = (positiveText == null) ? getString(android.R.string.ok) : positiveText;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message);
            // Not cancellable, so back does not close it; only the button does.
            builder.setCancelable(false);
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // The listener is optional and runs after the dialog is dismissed.
                    if (clickListener != null)
                        clickListener.onClick();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInformationDialog(String message, final InterfaceHelper.OnButtonClickListener clickListener) {
        showInformationDialog(message, null, clickListener);
    }

    /**
     * onChoiceListener must be non-null; it receives true for the positive button and false for
     * the negative one.
     */
    public void showOptionDialog(String message, @Nullable String yesLabel, @Nullable String noLabel,
                                 final InterfaceHelper.OnChoiceListener onChoiceListener) {
        try {
            yesLabel = yesLabel == null ? getString(android.R.string.yes) : yesLabel;
            noLabel = noLabel == null ? getString(android.R.string.no) : noLabel;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Left cancellable, so closing it with back calls neither choice.
            builder.setMessage(message);
            builder.setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                    onChoiceListener.onChoose(true);
                }
            });
            builder.setNegativeButton(noLabel, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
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

    public void showUnderDevelopmentDialog() {
        showInformationDialog("This Module is under development");
    }

    /**
     * Unlike GenericAdapter.displayImage, sets no default image or background for a null URL.
     */
    public void displayImage(String photoUrl, ImageView imageView) {
        mImageLoader.displayImage(photoUrl, imageView);
    }
}
