/*
 * Lets a user pick, crop and compress a profile photo during profile setup, then uploads it and
 * moves to the next setup step. A tap on the image starts a chain of callbacks: the picked bitmap
 * is written to a temp JPEG, that file is cropped into a second temp file, the cropped file is
 * shown as a preview, and then it is compressed. Only the compressed file is kept, in
 * mUserImageFile. Tapping Next uploads that file with a UserDto built from the session user in
 * onViewCreated. On success the fragment stores the returned photo, logs the user into the session
 * again and asks ProfileSetupActivity for step 2.
 */
package com.team.tradima.controllers.ui.login.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.ui.login.ProfileSetupActivity;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.UserDto;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.pickers.ImagePickerHelper;
import net.dalralor.common.utilities.FileUtilities;

public class ProfilePictureFragment extends BaseFragment {

    public static final String TAG = ProfilePictureFragment.class.getSimpleName();
    @BindView(R.id.img_profile)
    CircleImageView mImgProfile;
    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;

    private UserDto mUserDto;
    /**
     * Position of this screen in the setup flow; gotoNextStep passes STEP + 1, so 2, to the
     * activity.
     */
    private final static int STEP = 1;
    private ImagePickerHelper mImagePickerHelper;
    /**
     * Compressed image ready for upload; it stays null until compression succeeds, and
     * updateProfileImage checks for that.
     */
    private File mUserImageFile;

    /**
     * Factory with an empty arguments bundle; the fragment takes its user from the inherited
     * mUser, not from arguments.
     */
    public static ProfilePictureFragment newInstance() {
        Bundle args = new Bundle();
        ProfilePictureFragment fragment = new ProfilePictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_picture, container, false);
        // Connects the @BindView fields and the @OnClick handler to the inflated layout through
        // ProfilePictureFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImagePickerHelper = new ImagePickerHelper(getActivity());
        // The DTO copies identity and contact fields from mUser, inherited from BaseFragment, so
        // the update request sends them along with the photo; it is rebuilt each time the view is
        // created.
        mUserDto = new UserDto();
        mUserDto.setId(mUser.getId());
        mUserDto.setFirstName(mUser.getFirstName());
        mUserDto.setLastName(mUser.getLastName());
        mUserDto.setEmail(mUser.getEmail());
        mUserDto.setPhone(mUser.getMobile());
    }


    @OnClick({R.id.img_profile, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_profile:
               showImagePicker();
                break;
            case R.id.btn_next:
                updateProfileImage();
                break;
        }
    }

    private void updateProfileImage() {
        // Blocks the upload until an image has been picked, cropped and compressed.
        if (mUserImageFile == null) {
            showInformationDialog("Please add a profile image");
            return;
        }

        updateProfileImageAsync(mUserImageFile);
    }

    private void updateProfileImageAsync(File userImageFile) {
        mUserDto.setPhoto(userImageFile);
        showLoading();
        // The loader is hidden for every response, but the user and session change only when the
        // call executed; otherwise the screen stays where it is.
        mUserServices.updateUser(mUserDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> response) {
                hideLoading();
                if (response.isExecuted()) {
                    User user = response.getValue();
                    mUser.setPhoto(user.getPhoto());
                    // Storing the updated user in the session again keeps the new photo for later
                    // screens before the flow advances.
                    mUserSession.login(mUser);
                    gotoNextStep();
                }
            }
        });
    }

    private void gotoNextStep() {
        // The upload callback can arrive after the fragment is detached, when getActivity returns
        // null; the cast also requires the host to be ProfileSetupActivity.
        if (getActivity() == null)
            return;

        ((ProfileSetupActivity) getActivity()).nextStep(STEP + 1);
    }

    public void showImagePicker() {
        mImagePickerHelper.showChooserDialog(new ImagePickerHelper.OnImagePickerListener() {
            @Override
            public void onImagePicked(final Bitmap bitmap) {
                showLoading("Preparing image");
                // One timestamp names both temp files, e.g. user_image<time>.jpg for the raw copy
                // and user_image<time>_crop.jpg for the crop, so each pick gets its own pair.
                final long time = System.currentTimeMillis();
                final File mFile = FileUtilities.createTempImageFile("user_image" + time + ".jpg", getActivity());
                // The bitmap is written asynchronously, and cropping starts only from the
                // completion callback because the crop needs the finished file.
                FileUtilities.persistImageAsync(bitmap, mFile, Bitmap.CompressFormat.JPEG, new FileUtilities.OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(boolean error) {
                        hideLoading();
                        if (!error) {
                            File outFile = FileUtilities.createTempImageFile("user_image" + time + "_crop.jpg", getActivity());
                            mImagePickerHelper.cropImage(1, 1, mFile, outFile, new ImagePickerHelper.OnCropResultListener() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    AppLogger.Logger.error(TAG, "uri: " + uri.getPath());
                                    // The crop result URI is turned back into a File through its
                                    // path, so the crop output is expected to be a file path.
                                    saveAndCompressImage(new File(uri.getPath()));

                                }

                                @Override
                                public void onFail(String error) {
                                    showInformationDialog(error);
                                }
                            });
                        } else {
                            showInformationDialog("Error while saving image");
                        }
                    }
                });
            }

            @Override
            public void onCancelled() {

            }
        });
    }


    private void saveAndCompressImage(File imageFile) {
        // The cropped, still uncompressed image is previewed at once while compression runs.
        displayImage("file://" + imageFile, mImgProfile);
        showLoading(getString(R.string.here_we_go));
        if (getActivity() == null)
            return;
        // Luban compresses in the background at THIRD_GEAR; mUserImageFile is replaced only on
        // success, so a failed compression keeps any earlier image.
        Luban.compress(getActivity(), imageFile)
                .putGear(Luban.THIRD_GEAR)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoading();
                        mUserImageFile = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showInformationDialog("Error while compressing image");
                    }
                });
    }
}
