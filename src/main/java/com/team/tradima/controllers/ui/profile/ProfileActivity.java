/*
 * Shows the signed-in user's profile: photo, name, phones, email, address, an image gallery, and
 * name-plate and gate photos. From it the user can open profile editing, preview images, change
 * the password, or replace the name-plate or gate photo. Everything on screen comes from a User
 * passed to setUi, which runs again after onUserContentChangeListener, after a successful photo
 * upload, or after getLoggedUser refetches. Replacing a photo runs a chain: camera pick, save as a
 * JPEG temp file, square crop, Luban compression, and then the caller's callback uploads the file
 * and shows it locally. One location fix is requested at start and used to tag uploads; until it
 * arrives, the session's stored LatLng is sent instead.
 */
package com.team.tradima.controllers.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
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

import com.google.android.gms.maps.model.LatLng;
import com.mlsdev.rximagepicker.Sources;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.LocationAwareActivity;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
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

public class ProfileActivity extends LocationAwareActivity {

    // Constants
    private static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Request code used when the toolbar edit icon opens EditProfileActivity.
     */
    private static final int REQUEST_CODE_UPDATE_PROFILE = 123;
    /**
     * onActivityResult refetches the user only for an OK result carrying this code.
     */
    private static final int REQUEST_CODE_UPDATE_IMAGES = 124;
    // Bound views
    @BindView(R.id.rv_user_images)
    RecyclerView mRvUserImages;
    @BindView(R.id.label_address)
    AppCompatTextView mLabelAddress;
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
    @BindView(R.id.img_profile)
    CircleImageView mImgProfile;
    @BindView(R.id.img_name_plate)
    ImageView mImgNamePlate;
    @BindView(R.id.img_gate_photo)
    ImageView mImgGatePhoto;
    // Private fields
    private UserImageAdapter mUserImageAdapter;
    /**
     * This list is shared with mUserImageAdapter. updateImageList replaces its contents in place,
     * so the adapter keeps the same list instance.
     */
    private ArrayList<String> mUserImages = new ArrayList<>();
    /**
     * The first location fix received; it stays null until onLocationUpdate runs.
     */
    private Location mLocation;
    private ImagePickerHelper mImagePickerHelper;
    private File mNamePlatePhoto;
    private File mGatePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        init();
    }

    /* Initialization method for the activity*/
    private void init() {
        setToolbarLayout();
        // setUi runs before the adapter exists, so its updateImageList call does nothing here;
        // setUpUserImagesRecyclerView fills the gallery itself afterwards.
        setUi(mUser);
        setUpUserImagesRecyclerView();
        mImagePickerHelper = new ImagePickerHelper(this);
        // Turned off again in onLocationUpdate, so only one fix is collected.
        setLocationUpdates(true);
    }

    @Override
    public void onLocationUpdate(Location location) {
        mLocation = location;
        super.onLocationUpdate(location);
        // Stopping updates after storing the fix keeps mLocation at that first fix for the rest of
        // the activity.
        setLocationUpdates(false);
    }

    /* Setting the toolbar*/
    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setEndIconEnabled(true);
        toolbarLayout.setText(R.string.profile);
        ImageView imageView = toolbarLayout.getEndButton();
        imageView.setImageResource(R.drawable.ic_edit_profile_white);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeActivityHelper.changeActivityForResult(ProfileActivity.this, EditProfileActivity.class,
                        REQUEST_CODE_UPDATE_PROFILE);
            }
        });
    }

    /* Setting up UI*/
    private void setUi(User user) {

        // The profile photo is always set. The name-plate and gate images are set only when the
        // matching "Only" getter is non-null; otherwise the ImageView keeps whatever it showed
        // before.
        displayImage(user.getPhoto(), mImgProfile);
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

    /* Setting up the images recycler_view*/
    private void setUpUserImagesRecyclerView() {
        // The user images appear as a horizontal strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvUserImages.setLayoutManager(layoutManager);
        mUserImageAdapter = new UserImageAdapter(this, mUserImages);
        mRvUserImages.setAdapter(mUserImageAdapter);
        mUserImageAdapter.setOnItemClickListener(new RVBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String item) {
                // Tapping an item opens the full-screen preview for that image string.
                Intent intent = ImagePreviewActivity.build(ProfileActivity.this, item);
                startActivity(intent);
            }
        });
        updateImageList();
    }

    /* Change the user images and notify the image adapter for changes*/
    private void updateImageList() {
        // If the user has no image list, or the adapter is not built yet, the previous list
        // contents are left as they are instead of being cleared.
        if (mUser.getImages() != null && mUserImageAdapter != null) {
            mUserImages.clear();
            mUserImages.addAll(mUser.getImages());
            mUserImageAdapter.notifyRefreshDataChanged();
        }
    }

    @OnClick(R.id.label_change_password)
    public void onClickChangePassword() {
        ChangePasswordDialog dialog = ChangePasswordDialog.newInstance();
        dialog.setOnDoneClickListener(new OnDoneClickListener<PasswordDto>() {
            @Override
            public boolean onDone(PasswordDto passwordDto) {
                changePasswordAsync(passwordDto);
                return false;
            }
        });
        showDialogFragment(dialog, ChangePasswordDialog.TAG);
    }

    /* Change the password*/
    private void changePasswordAsync(PasswordDto passwordDto) {
        // The loading indicator stays up until the callback runs. The server's message is then
        // shown whether or not the call succeeded, because isExecuted is not checked.
        showLoading();
        mUserServices.changePassword(passwordDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> objectResponseHandler) {
                hideLoading();
                showInformationDialog(objectResponseHandler.getMessage());
            }
        });
    }

    @OnClick({R.id.img_profile, R.id.img_name_plate, R.id.img_gate_photo, R.id.img_edit_name_plate, R.id.img_edit_gate_photo})
    public void onViewClicked(View view) {
        // The three preview cases show the current photos from mUser. The two edit cases run the
        // picker chain, and their callback receives the compressed File.
        switch (view.getId()) {
            case R.id.img_profile:
                startActivity(ImagePreviewActivity.build(this, mUser.getPhoto()));
                break;
            case R.id.img_name_plate:
                startActivity(ImagePreviewActivity.build(this, mUser.getNamePhoto()));
                break;
            case R.id.img_gate_photo:
                startActivity(ImagePreviewActivity.build(this, mUser.getGatePhoto()));
                break;
            case R.id.img_edit_name_plate:
                showImagePicker((result) -> {
                    mNamePlatePhoto = (File) result;
                    // The upload starts and the local image is replaced at once, without waiting
                    // for the server's reply.
                    uploadNameImage(mNamePlatePhoto);
                    displayImage(mNamePlatePhoto, mImgNamePlate);
                });
                break;
            case R.id.img_edit_gate_photo:
                showImagePicker((result) -> {
                    mGatePhoto = (File) result;
                    uploadGateImage(mGatePhoto);
                    displayImage(mGatePhoto, mImgGatePhoto);
                });
                break;
        }
    }

    private void uploadGateImage(File gatePhoto) {
        showLoading();
        // The session LatLng is the default and is replaced by the fix in mLocation when one
        // exists. For example, if no fix has arrived yet, the session's coordinates are sent with
        // the image.
        LatLng latLng = mUserSession.getLatLng();
        if (mLocation != null)
            latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

        ExtraImageDto dto = new ExtraImageDto(mUser.getId(), latLng);
        dto.setGateImage(gatePhoto);
        mUserServices.uploadGateImage(dto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> objectResponseHandler) {
                hideLoading();
                // On success, only the gate photo value from the response is copied into mUser;
                // its other fields, including the token, are kept. mUser is then stored in the
                // session again and the screen is redrawn. On failure the locally shown image
                // remains.
                if (objectResponseHandler.isExecuted()) {
                    User user = objectResponseHandler.getValue();
                    mUser.setGatePhoto(user.getGatePhotoOnly());
                    mUserSession.login(mUser);
                    setUi(mUser);

                }
            }
        });
    }

    private void uploadNameImage(File nameImage) {
        showLoading();
        LatLng latLng = mUserSession.getLatLng();
        if (mLocation != null)
            latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

        ExtraImageDto dto = new ExtraImageDto(mUser.getId(), latLng);
        dto.setNameImage(nameImage);
        mUserServices.uploadNameImage(dto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> objectResponseHandler) {
                hideLoading();
                // Same flow as the gate upload, but only the name photo value is copied from the
                // response.
                if (objectResponseHandler.isExecuted()) {
                    User user = objectResponseHandler.getValue();
                    mUser.setNamePhoto(user.getNamePhotoOnly());
                    mUserSession.login(mUser);
                    setUi(mUser);

                }
            }
        });
    }

    @Override
    protected void onUserContentChangeListener(User user) {
        // Replaces the whole user and redraws every label and image from it.
        mUser = user;
        setUi(mUser);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; super is called for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPDATE_IMAGES:
                    getLoggedUser();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*GET logged User*/
    private void getLoggedUser() {
        mUserServices.getLoggedUser(new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> objectResponseHandler) {
                if (objectResponseHandler.isExecuted()) {
                    User user = objectResponseHandler.getValue();
                    // The current token is copied onto the fetched user before it is stored in the
                    // session and shown.
                    user.setToken(mUser.getToken());
                    mUserSession.login(user);
                    setUi(user);
                }
            }
        });
    }

    /* Show Images data picker*/
    public void showImagePicker(final InterfaceHelper.OnCompleteListener onCompleteListener) {
        // Steps run in order, each from the previous step's callback: pick from the camera, save
        // the JPEG, crop, compress, then call onCompleteListener.
        mImagePickerHelper.showImagePicker(Sources.CAMERA, new ImagePickerHelper.OnImagePickerListener() {
            @Override
            public void onImagePicked(final Bitmap bitmap) {
                showLoading("Preparing image");
                // One timestamp names both temp files, so a pick at time 1000 produces
                // user_image1000.jpg and user_image1000_crop.jpg.
                final long time = System.currentTimeMillis();

                final File mUserImageFile = FileUtilities.createTempImageFile("user_image" + time + ".jpg", getActivity());
                FileUtilities.persistImageAsync(bitmap, mUserImageFile, Bitmap.CompressFormat.JPEG, new FileUtilities.OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(boolean isError) {
                        // The loading indicator is hidden once saving finishes, whether or not
                        // saving failed.
                        hideLoading();
                        if (!isError) {
                            File mUserImageCropFile = FileUtilities.createTempImageFile("user_image" + time + "_crop.jpg", getActivity());
                            // The 1.0 by 1.0 aspect ratio forces a square crop from the saved file
                            // into the crop file.
                            mImagePickerHelper.cropImage(1.0F, 1.0F, mUserImageFile, mUserImageCropFile, new ImagePickerHelper.OnCropResultListener() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    AppLogger.Logger.error(TAG, "uri: " + uri.getPath());
                                    // The cropped image is read back from the path of the returned
                                    // Uri.
                                    saveAndCompressImage(new File(uri.getPath()), new InterfaceHelper.OnCompleteListener() {
                                        @Override
                                        public void onComplete(Object result) {

                                            onCompleteListener.onComplete(result);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String message) {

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

    private void saveAndCompressImage(final File file, final InterfaceHelper.OnCompleteListener onCompleteListener) {
        showLoading(getString(R.string.here_we_go));
        // Stops before compressing when getActivity() returns null.
        if (getActivity() == null) return;
        // Compression uses Luban's THIRD_GEAR mode, and the compressed file is what reaches
        // onCompleteListener.
        Luban.compress(getActivity(), file).putGear(Luban.THIRD_GEAR)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        hideLoading();
                        onCompleteListener.onComplete(compressedFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // A compression error ends the chain with a dialog, so no upload happens.
                        showInformationDialog("Error while compressing image");
                    }
                });
    }
}
