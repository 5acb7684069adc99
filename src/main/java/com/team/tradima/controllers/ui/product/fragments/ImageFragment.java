package com.team.tradima.controllers.ui.product.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.ui.product.AddProductActivity;

import java.io.File;
import java.io.Serializable;

public class ImageFragment extends BaseFragment {

    private boolean mIsEditMode = false;
    private static final String IMAGE_ITEM = "_image_item";
    private static final String EDIT_MODE = "_edit_mode";

    @BindView(R.id.img_remove)
    ImageView mImgRemove;
    @BindView(R.id.item_image)
    ImageView mItemImage;

    private File thisImage;
    private String thisImageString;
    Unbinder unbinder;


    /**
     * No EDIT_MODE key is stored here, so onViewCreated reads the mode as false and checks whether
     * the item is a File.
     */
    public static ImageFragment newInstance(File image) {
        Bundle args = new Bundle();
        args.putSerializable(IMAGE_ITEM, image);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * In edit mode the string may be a server URL or a local path; isFileUrl decides which later,
     * both for display and for deletion.
     */
    public static ImageFragment newInstance(String serverImagePath, boolean isEdit) {
        Bundle args = new Bundle();
        args.putSerializable(IMAGE_ITEM, serverImagePath);
        args.putSerializable(EDIT_MODE, isEdit);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // A missing EDIT_MODE key yields false, which is the case for fragments built from a File.
        mIsEditMode = bundle.getBoolean(EDIT_MODE);
        Serializable serializable = bundle.getSerializable(IMAGE_ITEM);

        if (mIsEditMode) {
            thisImageString = (String) bundle.getSerializable(IMAGE_ITEM);
            mImgRemove.setVisibility(View.VISIBLE);

            if (isFileUrl(thisImageString)) {
                String fileUri = URLUtil.isFileUrl(thisImageString) ? thisImageString : "file://" + thisImageString;
                displayImage(fileUri, mItemImage);
            } else {
                displayImage(thisImageString, mItemImage);
            }

        } else {
            // The type is checked because the String factory with isEdit false also lands in this
            // branch.
            if (serializable instanceof File) {
                thisImage = (File) bundle.getSerializable(IMAGE_ITEM);
            } else {
                thisImageString = (String) bundle.getSerializable(IMAGE_ITEM);
            }

            // A File takes priority; a string is shown only when no File was given, and in that
            // case the remove icon is hidden.
            if (thisImage != null) {
                String fileUri = "file://" + thisImage.getAbsolutePath();
                displayImage(fileUri, mItemImage);
            } else if (thisImageString != null) {
                displayImage(thisImageString, mItemImage);
                mImgRemove.setVisibility(View.GONE);

            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this relies on that having run for the current
        // view.
        unbinder.unbind();
    }

    @OnClick(R.id.img_remove)
    public void onViewClicked() {
        AddProductActivity activity = (AddProductActivity) getActivity();
        if (activity == null) return;

        // Outside edit mode only a File can be deleted; a fragment holding just a string does
        // nothing on tap.
        if (!mIsEditMode) {
            if (thisImage != null) {
                activity.onDeleteClick(thisImage, false);
            }
        } else {
            // Local paths are wrapped in a File and deleted with the edit flag set; any other
            // string is treated as a server image.
            if (isFileUrl(thisImageString)) {
                activity.onDeleteClick(new File(thisImageString), mIsEditMode);
            } else {
                activity.onDeleteClickServerImage(thisImageString);
            }
        }
    }

    // Absolute local paths are treated as local files too
    private boolean isFileUrl(String path) {
        if (URLUtil.isFileUrl(path)) {
            return true;
        }
        return path.startsWith("/");
    }
}
