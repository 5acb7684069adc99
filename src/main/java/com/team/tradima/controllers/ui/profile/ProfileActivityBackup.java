/*
 * Shows the signed-in user's profile and lets the user change the password, open images
 * full-screen, and replace the name-plate or gate photo. The profile covers the photo, name, two
 * phone numbers, email, address, name-plate and gate photos, and a horizontal strip of extra
 * images. onCreate binds the views and calls init, which fills the labels from mUser and builds
 * the image strip. Replacing a photo runs a chain: pick, save to a temp JPEG, square crop,
 * compress, upload, then copy the returned photo path into mUser, store it with mUserSession.login
 * and redraw. Server refreshes through onUserContentChangeListener or getLoggedUser also end in
 * setUi.
 */
package com.team.tradima.controllers.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.abstracts.SimpleBaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.alerts.ChangePasswordDialog;
import com.team.tradima.controllers.ui.image.ImagePreviewActivity;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.ExtraImageDto;
import com.team.tradima.rest.dto.PasswordDto;
import com.team.tradima.utils.helpers.InterfaceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.listeners.OnDoneClickListener;
import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.pickers.ImagePickerHelper;
import net.dalralor.common.utilities.FileUtilities;

/**
 * Relies on inherited members mUser, mUserServices and mUserSession, and on the inherited loading,
 * dialog and image-display helpers.
 */
public class ProfileActivityBackup extends BaseActivity {


    /**
     * Request code used when the toolbar edit button starts EditProfileActivity.
     */
    private static final int REQUEST_CODE_UPDATE_PROFILE = 123;
    /**
     * The only request code onActivityResult acts on: a RESULT_OK result with it reloads the user
     * from the server.
     */
    private static final int REQUEST_CODE_UPDATE_IMAGES = 124;
    @BindView(R.id.img_profile)
    CircleImageView mImgProfile;
    @BindView(R.id.label_name)
    AppCompatTextView mLabelName;
    @BindView(R.id.label_phone_number)
    AppCompatTextView mLabelPhoneNumber;
    @BindView(R.id.label_phone_number2)
    AppCompatTextView mLabelPhoneNumber2;
    @BindView(R.id.label_email)
    AppCompatTextView mLabelEmail;
    @BindView(R.id.label_change_password)
    AppCompatTextView mLabelChangePassword;
    @BindView(R.id.rv_user_images)
    RecyclerView mRvUserImages;
    @BindView(R.id.label_address)
    AppCompatTextView mLabelAddress;
    @BindView(R.id.img_name_plate)
    ImageView mImgNamePlate;
    @BindView(R.id.img_gate_photo)
    ImageView mImgGatePhoto;

    /**
     * Backing list handed to UserImageAdapter. updateImageList clears and refills this same list
     * instead of replacing it, then notifies the adapter.
     */
    private ArrayList<String> mUserImages = new ArrayList<>();
    private UserImageAdapter mUserImageAdapter;
    private ImagePickerHelper mImagePickerHelper;
    /**
     * Latest compressed files picked for the name plate and the gate. Each is set in its picker
     * callback just before it is uploaded and displayed.
     */
    private File mNamePlatePhoto;
    private File mGatePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_backup);
        // Must run after setContentView so the annotated views exist, and before init, which reads
        // them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setToolbarLayout();
        // At this point mUserImageAdapter is still null, so the updateImageList call inside setUi
        // does nothing. The strip is filled by the call at the end of setUpUserImagesRecyclerView.
        setUi(mUser);
        setUpUserImagesRecyclerView();
        // Has to exist before any photo tap reaches showImagePicker.
        mImagePickerHelper = new ImagePickerHelper(this);
    }

    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setEndIconEnabled(true);
        toolbarLayout.setText(R.string.profile);
        // The toolbar's end button is reused as the edit-profile button.
        ImageView editProfileButton = toolbarLayout.getEndButton();
        editProfileButton.setImageResource(R.drawable.ic_edit_profile_white);
        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeActivityHelper.changeActivityForResult(ProfileActivityBackup.this, EditProfileActivity.class, REQUEST_CODE_UPDATE_PROFILE);
            }
        });
    }

    /**
     * Redraws every profile field from the given user. The extra-image strip, however, is refilled
     * from mUser, not from the argument.
     */
    private void setUi(User user) {
        displayImage(user.getPhoto(), mImgProfile);
        // The check uses getNamePhotoOnly, but the image is drawn from getNamePhoto. When the
        // check gives null, the view keeps whatever it already shows; the gate photo below follows
        // the same rule.
        if (user.getNamePhotoOnly() != null) {
            displayImage(user.getNamePhoto(), mImgNamePlate);
        }
        if (user.getGatePhotoOnly() != null) {
            displayImage(user.getGatePhoto(), mImgGatePhoto);
        }
        mLabelName.setText(user.getFullName());
        mLabelPhoneNumber.setText(user.getMobile());
        mLabelPhoneNumber2.setText(user.getMobile2());
        mLabelEmail.setText(user.getEmail());
        mLabelAddress.setText(user.getFullAddress());
        updateImageList();
    }

    private void setUpUserImagesRecyclerView() {

        // Horizontal and not reversed: one scrolling row of images.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRvUserImages.setLayoutManager(layoutManager);
        mUserImageAdapter = new UserImageAdapter(this, mUserImages);
        mRvUserImages.setAdapter(mUserImageAdapter);
        // Tapping an image opens its URL full-screen in ImagePreviewActivity.
        mUserImageAdapter.setOnItemClickListener(new RVBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String url) {
                Intent intent = ImagePreviewActivity.build(ProfileActivityBackup.this, url);
                startActivity(intent);
            }
        });
        updateImageList();
    }

    private void updateImageList() {
        // Skipped when the user has no image list or the adapter isn't built yet, so a null list
        // leaves the old items in place. An empty list still clears the strip.
        if (mUser.getImages() != null && mUserImageAdapter != null) {
            mUserImages.clear();
            mUserImages.addAll(mUser.getImages());
            mUserImageAdapter.notifyRefreshDataChanged();
        }
    }


    @OnClick(R.id.label_change_password)
    public void onClickChangePassword() {
        ChangePasswordDialog changePasswordDialog = ChangePasswordDialog.newInstance();
        changePasswordDialog.setOnDoneClickListener(new OnDoneClickListener<PasswordDto>() {
            @Override
            public boolean onDone(PasswordDto passwordDto) {
                changePasswordAsync(passwordDto);
                return false;
            }
        });
        showDialogFragment(changePasswordDialog, ChangePasswordDialog.TAG);
    }

    private void changePasswordAsync(PasswordDto passwordDto) {
        showLoading();
        mUserServices.changePassword(passwordDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> response) {
                hideLoading();
                // Shows the response message for success and failure alike; the response is not
                // checked with isExecuted here.
                showInformationDialog(response.getMessage());
            }
        });
    }


    /**
     * A profile-photo tap opens a preview. A name-plate or gate tap starts the pick-crop-compress
     * chain, and the listener receives the final compressed File.
     */
    @OnClick({R.id.img_profile, R.id.label_edit, R.id.img_gate_photo, R.id.img_name_plate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_gate_photo:
                showImagePicker(new InterfaceHelper.OnCompleteListener() {
                    @Override
                    public void onComplete(Object value) {
                        mGatePhoto = (File) value;
                        // The upload starts first, and the local file is shown at once. When a
                        // successful response arrives, setUi redraws the view from the server's
                        // path.
                        uploadGateImage(mGatePhoto);
                        displayImage(mGatePhoto, mImgGatePhoto);
                    }
                });
                break;
            case R.id.img_profile:
                Intent imageIntent = ImagePreviewActivity.build(ProfileActivityBackup.this, mUser.getPhoto());
                startActivity(imageIntent);
                break;
            case R.id.img_name_plate:
                showImagePicker(new InterfaceHelper.OnCompleteListener() {
                    @Override
                    public void onComplete(Object value) {
                        mNamePlatePhoto = (File) value;
                        uploadNameImage(mNamePlatePhoto);
                        displayImage(mNamePlatePhoto, mImgNamePlate);
                    }
                });
                break;
        }
    }

    /**
     * Sends the gate image tagged with the current user id. On success only the gate photo path is
     * copied from the returned User into mUser, so mUser keeps its other fields. The updated mUser
     * is then stored in the session and redrawn.
     */
    private void uploadGateImage(File file) {
        showLoading();
        ExtraImageDto extraImageDto = new ExtraImageDto(mUser.getId());
        extraImageDto.setGateImage(file);
        mUserServices.uploadGateImage(extraImageDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> response) {
                hideLoading();
                // On failure only the loading indicator is hidden, and the locally picked image
                // stays on screen.
                if (response.isExecuted()) {
                    User user = response.getValue();
                    mUser.setGatePhoto(user.getGatePhotoOnly());
                    mUserSession.login(mUser);
                    setUi(mUser);
                }
            }
        });
    }

    /**
     * Same flow as uploadGateImage, but for the name-plate photo; only the name photo path is
     * copied back.
     */
    private void uploadNameImage(File file) {
        showLoading();
        ExtraImageDto extraImageDto = new ExtraImageDto(mUser.getId());
        extraImageDto.setNameImage(file);
        mUserServices.uploadNameImage(extraImageDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> response) {
                hideLoading();
                if (response.isExecuted()) {
                    User user = response.getValue();
                    mUser.setNamePhoto(user.getNamePhotoOnly());
                    mUserSession.login(mUser);
                    setUi(mUser);
                }
            }
        });
    }

    @Override
    protected void onUserContentChangeListener(User user) {
        // mUser is replaced before the redraw, so later uploads use the new user's id.
        this.mUser = user;
        setUi(mUser);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and other request codes, fall through. super is called for
        // every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPDATE_IMAGES:
                    getLoggedUser();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the current user and copies the token from mUser onto it before mUserSession.login
     * stores it. mUser itself is not reassigned here, so the image strip drawn by setUi still
     * reads the old mUser.
     */
    private void getLoggedUser() {
        mUserServices.getLoggedUser(new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> response) {
                if (response.isExecuted()) {
                    User user = response.getValue();
                    user.setToken(mUser.getToken());
                    mUserSession.login(user);
                    setUi(user);
                }
            }
        });
    }


    /**
     * Turns a chosen bitmap into a compressed File for onCompleteListener. The bitmap is persisted
     * as a temp JPEG, cropped to a 1:1 ratio into a second temp file, then compressed with Luban.
     */
    public void showImagePicker(final InterfaceHelper.OnCompleteListener onCompleteListener) {
        mImagePickerHelper.showChooserDialog(new ImagePickerHelper.OnImagePickerListener() {
            @Override
            public void onImagePicked(Bitmap bitmap) {
                showLoading("Preparing image");
                // One timestamp names both files, for example user_image<millis>.jpg and
                // user_image<millis>_crop.jpg, so each pick gets its own pair.
                final long time = System.currentTimeMillis();
                final File mUserImageFile = FileUtilities.createTempImageFile("user_image" + time + ".jpg", getActivity());
                FileUtilities.persistImageAsync(bitmap, mUserImageFile,
                        Bitmap.CompressFormat.JPEG,
                        new FileUtilities.OnTaskCompleteListener() {
                            @Override
                            public void onTaskComplete(boolean isError) {
                                hideLoading();
                                // Cropping starts only after the write has finished, because
                                // cropImage reads from mUserImageFile.
                                if (!isError) {
                                    File cropFile = FileUtilities.createTempImageFile("user_image" + time + "_crop.jpg", getActivity());
                                    mImagePickerHelper.cropImage(1f, 1f, mUserImageFile, cropFile, new ImagePickerHelper.OnCropResultListener() {
                                        @Override
                                        public void onSuccess(Uri croppedImage) {
                                            AppLogger.Logger.error(SimpleBaseActivity.TAG, "uri: " + croppedImage.getPath());
                                            // The path of the cropped Uri is turned back into a
                                            // File for compression.
                                            saveAndCompressImage(new File(croppedImage.getPath()), new InterfaceHelper.OnCompleteListener() {
                                                @Override
                                                public void onComplete(Object value) {
                                                    onCompleteListener.onComplete(value);
                                                }
                                            });
                                        }

                                        // A failed crop, like a cancelled chooser below, ends the
                                        // chain without calling onCompleteListener.
                                        @Override
                                        public void onFail(String reason) {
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

    /**
     * Compresses imageFile with Luban at THIRD_GEAR and passes the resulting file, not the input,
     * to onCompleteListener. On a compression error only a dialog is shown, and the listener is
     * not called.
     */
    private void saveAndCompressImage(File imageFile, final InterfaceHelper.OnCompleteListener onCompleteListener) {
        showLoading(getString(R.string.here_we_go));
        if (getActivity() == null) return;

        Luban.compress(getActivity(), imageFile)
                .putGear(Luban.THIRD_GEAR)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoading();
                        onCompleteListener.onComplete(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showInformationDialog("Error while compressing image");
                    }
                });
    }


}
