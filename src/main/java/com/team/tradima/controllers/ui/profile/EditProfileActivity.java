/*
 * Lets the signed-in user edit their profile and send it to the server. On create, the session
 * user is copied into the form, and the state list is fetched; choosing a state fetches its
 * cities, and the first load of each list preselects the user's saved value. The date pickers, the
 * image picker and the place picker each fill a field that the submit later reads: mDob and
 * mAnniversary, mUserImageFile, and mSelectedPlace. Submit checks the phones, fills the shared
 * mUserDto, checks the whole user, then calls updateUser. On success it re-fetches the user into
 * the session.
 */
package com.team.tradima.controllers.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.hbb20.CountryCodePicker;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.customer.fragments.CreateCustomerFragment;
import com.team.tradima.model.CityPoJo;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.Region;
import com.team.tradima.model.StatePoJo;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.UserDto;
import com.team.tradima.utils.helpers.InterfaceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import net.dalralor.common.java.DateTimeUtility;
import net.dalralor.common.pickers.DatePickerFragment;
import net.dalralor.common.pickers.ImagePickerHelper;
import net.dalralor.common.utilities.FileUtilities;
import net.dalralor.common.utilities.StringUtils;

/**
 * Screen state lives in fields that the async callbacks below write and onAddCustomerClick reads,
 * so the order in which callbacks finish decides what a submit sends.
 */
public class EditProfileActivity extends BaseActivity {

    public static final String TAG = CreateCustomerFragment.class.getSimpleName();
    /**
     * Request code matched in onActivityResult to pick out the place picker result from any other
     * activity result.
     */
    private static final int PLACE_PICKER_REQUEST = 112;

    @BindView(R.id.img_profile)
    CircleImageView mImgProfile;
    @BindView(R.id.input_first_name)
    EditText mInputFirstName;
    @BindView(R.id.input_last_name)
    EditText mInputLastName;
    @BindView(R.id.input_email)
    EditText mInputEmail;
    @BindView(R.id.input_phone)
    AppCompatEditText mInputPhone;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker mCountryCodePicker;
    @BindView(R.id.layout_phone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.input_dob)
    EditText mInputDob;
    @BindView(R.id.input_anniversary)
    EditText mInputAnniversary;
    @BindView(R.id.input_address)
    EditText mInputAddress;
    @BindView(R.id.sp_region)
    AppCompatSpinner mSpRegion;
    @BindView(R.id.sp_state)
    AppCompatSpinner mSpState;
    @BindView(R.id.sp_city)
    AppCompatSpinner mSpCity;
    @BindView(R.id.input_zipcode)
    EditText mInputZipcode;
    @BindView(R.id.btn_add_customer)
    AppCompatButton mBtnAddCustomer;
    @BindView(R.id.input_phone_2)
    AppCompatEditText mInputPhone2;
    @BindView(R.id.countryCodePicker_2)
    CountryCodePicker mCountryCodePicker2;
    @BindView(R.id.layout_phone2)
    LinearLayout mLayoutPhone2;

    /**
     * One DTO is reused across submits. Most fields are rewritten on each submit, but the
     * coordinates copied in setUiFrom and the region id stay until something overwrites them.
     */
    UserDto mUserDto = new UserDto();

    private ImagePickerHelper mImagePickerHelper;
    /**
     * Stays null until a picked image has been written and compressed. Submit passes whatever
     * value it holds at that moment as the photo.
     */
    private File mUserImageFile = null;
    /**
     * Both dates are held in yyyy-MM-dd. They are set from the user in setUiFrom or from the
     * pickers, and are separate from the MMM-dd-yyyy text shown in the fields.
     */
    private String mAnniversary, mDob;

    /**
     * Set from the place picker result. When it has coordinates, they replace the user's stored
     * latitude and longitude on submit.
     */
    private Place mSelectedPlace = null;
    /**
     * The adapters wrap these same list objects, so the lists are cleared and refilled in place
     * with notifyDataSetChanged. Assigning new lists would leave the spinners showing the old
     * ones.
     */
    private ArrayList<StatePoJo> mStatePoJos = new ArrayList<>();
    private ArrayList<CityPoJo> mCityPoJos = new ArrayList<>();
    private ArrayList<Region> mRegions = new ArrayList<>();
    private ArrayAdapter<StatePoJo> mStatePoJoArrayAdapter;
    private ArrayAdapter<CityPoJo> mCityPoJoArrayAdapter;
    private ArrayAdapter<Region> mRegionArrayAdapter;

    private CityPoJo mSelectedCity;
    private Region mSelectedRegion;
    private StatePoJo mSelectedState;
    private User mUserModel;

    /**
     * These are one-shot flags, so the user's saved state, city and region are preselected only on
     * the first load of each list. Later reloads, for example after choosing another state, keep
     * the user's own choice.
     */
    private boolean isStateFilled;
    private boolean isCityFilled;
    private boolean isRegionFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        // mUser comes from BaseActivity. Without it, init never runs, so no lists are loaded and
        // the fields stay empty.
        mUserModel = mUser;
        if (mUserModel == null) return;
        init();
    }

    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setText("Edit Profile");
    }

    private User getUserFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) return null;
        Serializable serializable = bundle.getSerializable("_user_model");
        if (serializable == null) return null;
        return (User) serializable;
    }

    private void init() {
        setToolbarLayout();
        // Phone number and country code are shown but locked; this screen never changes them.
        mInputPhone.setEnabled(false);
        mInputPhone.setFocusable(false);
        mCountryCodePicker.setFocusable(false);
        mCountryCodePicker.setEnabled(false);
        mCountryCodePicker.setCcpClickable(false);
        // The date fields cannot take focus, so a tap reaches onViewClicked and opens a picker
        // instead of a keyboard.
        mInputDob.setFocusable(false);
        mInputAnniversary.setFocusable(false);
        mImagePickerHelper = new ImagePickerHelper(this);
        preparePhoneLayout();
        handleAddress();
        // Spinners and their adapters must exist before getStates, because its callback writes
        // through mStatePoJoArrayAdapter.
        prepareSpinners();
        getStates();
        setUiFrom(mUserModel);
    }

    private void setUiFrom(User user) {
        if (user == null) return;
        StringUtils.setTextToEditText(mInputFirstName, user.getFirstName());
        StringUtils.setTextToEditText(mInputLastName, user.getLastName());
        StringUtils.setTextToEditText(mInputEmail, user.getEmail());
        StringUtils.setTextToEditText(mInputPhone, user.getMobile());
        StringUtils.setTextToEditText(mInputPhone2, user.getMobile2());
        StringUtils.setTextToEditText(mInputAddress, user.getAddress());
        StringUtils.setTextToEditText(mInputZipcode, user.getZipCode());
        // Iccode must be a numeric dialing code such as "91"; Integer.parseInt throws on any other
        // text.
        if (user.getIccode() != null) mCountryCodePicker.setCountryForPhoneCode(Integer.parseInt(user.getIccode()));
        displayImage(user.getPhoto(), mImgProfile);

        // The saved coordinates are copied into the DTO so that a submit without a newly picked
        // place keeps them.
        if (user.getLatLng() != null) {
            mUserDto.setLat(user.getLatLng().latitude);
            mUserDto.setLng(user.getLatLng().longitude);
        }

        // For example, "1990-07-15" is shown as "Jul-15-1990".
        String dob = DateTimeUtility.convertDateFromOldToNewFormat(user.getDateOfBirth(),
                "yyyy-MM-dd", "MMM-dd-yyyy");
        mInputDob.setText(dob);
        String anniversary = DateTimeUtility.convertDateFromOldToNewFormat(user.getAnniversary(),
                "yyyy-MM-dd", "MMM-dd-yyyy");
        mInputAnniversary.setText(anniversary);
        // mDob and mAnniversary keep the server format, so untouched dates are sent back exactly as
        // they were received.
        mDob = user.getDateOfBirth();
        mAnniversary = user.getAnniversary();
    }

    private void handleAddress() {

    }

    /**
     * One listener serves every spinner and branches on the spinner's view id.
     */
    private void prepareSpinners() {
        AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int viewId = parent.getId();
                switch (viewId) {
                    case R.id.sp_city:
                        // The placeholder row is recognised by comparing its toString with the
                        // prompt string, ignoring case. Picking it clears the selection to null.
                        if (!((CityPoJo) parent.getItemAtPosition(position)).toString().equalsIgnoreCase(getString(R.string.select_city))) {
                            mSelectedCity = (CityPoJo) parent.getItemAtPosition(position);
                        } else mSelectedCity = null;
                        break;
                    case R.id.sp_state:
                        if (!((StatePoJo) parent.getItemAtPosition(position)).toString().equalsIgnoreCase(getString(R.string.select_state))) {
                            mSelectedState = (StatePoJo) parent.getItemAtPosition(position);
                            // Each real state choice starts a city fetch, and updateCities then
                            // replaces the city list.
                            getCities(mSelectedState);
                        } else {
                            mSelectedState = null;
                            // The city list keeps its rows but returns to the placeholder. If the
                            // position changes, the listener fires again and clears mSelectedCity.
                            mSpCity.setSelection(0);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // The state list starts empty until getStates returns, and the city list stays empty until
        // a state is chosen. Only the region list is seeded with its placeholder here.
        mStatePoJoArrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, mStatePoJos);
        mStatePoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpState.setAdapter(mStatePoJoArrayAdapter);
        mSpState.setOnItemSelectedListener(onItemSelectedListener);

        mRegions.add(new Region(getString(R.string.select_region)));
        mRegionArrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, mRegions);
        mRegionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpRegion.setAdapter(mRegionArrayAdapter);
        mSpRegion.setOnItemSelectedListener(onItemSelectedListener);

        mCityPoJoArrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, mCityPoJos);
        mCityPoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCity.setAdapter(mCityPoJoArrayAdapter);
        mSpCity.setOnItemSelectedListener(onItemSelectedListener);

    }

    @OnClick(R.id.input_address)
    public void onClickLocation() {
        showAddressPicker();
    }

    /**
     * The picker result arrives later in onActivityResult under PLACE_PICKER_REQUEST. A repairable
     * Play Services error shows the system error dialog, and an unavailable one shows a toast.
     */
    private void showAddressPicker() {
        if (getActivity() == null) return;
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), getActivity(), 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            Toast.makeText(getActivity(), "Google Play Services is not available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The phone field sits inside a layout with the country code picker. Swapping that layout's
     * background on focus makes the whole row look like one focused input.
     */
    private void preparePhoneLayout() {
        mInputPhone.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mLayoutPhone != null)
                    mLayoutPhone.setBackgroundResource(hasFocus ?
                            R.drawable.input_field_bg_focused : R.drawable.input_field_bg);
            }
        });
        mInputPhone2.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mLayoutPhone2 != null)
                    mLayoutPhone2.setBackgroundResource(hasFocus ?
                            R.drawable.input_field_bg_focused : R.drawable.input_field_bg);
            }
        });
    }

    /**
     * One click handler routes the save button, the photo and both date fields by view id.
     */
    @OnClick({R.id.btn_add_customer, R.id.img_profile, R.id.input_dob, R.id.input_anniversary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_customer:
                onAddCustomerClick();
                break;
            case R.id.img_profile:
                showImagePicker();
                break;
            case R.id.input_dob:
                showDobPicker();
                break;
            case R.id.input_anniversary:
                showAnniversaryPicker();
                break;
        }
    }

    /**
     * This is the save action. Checks run in order: first phone, then the second phone only when
     * filled, then the whole DTO. The first failure stops the save, so nothing is sent.
     */
    public void onAddCustomerClick() {
        String firstName = StringUtils.getTextFromEditText(mInputFirstName);
        String lastName = StringUtils.getTextFromEditText(mInputLastName);
        String email = StringUtils.getTextFromEditText(mInputEmail);
        String phone = StringUtils.getTextFromEditText(mInputPhone);
        String phone2 = StringUtils.getTextFromEditText(mInputPhone2);
        String address = StringUtils.getTextFromEditText(mInputAddress);
        String zipcode = StringUtils.getTextFromEditText(mInputZipcode);
        String countryCode = mCountryCodePicker.getSelectedCountryCode();

        if (!mValidations.isValidPhone(phone).isValid()) {
            mInputPhone.setError(mValidations.isValidPhone(phone).getError());
            return;
        }
        // An empty second phone skips validation and is sent as an empty string.
        if (phone2.length() > 0) {
            if (!mValidations.isValidPhone(phone2).isValid()) {
                mInputPhone2.setError(mValidations.isValidPhone(phone2).getError());
                return;
            }
        }

        // The loaded user's id tells the server which record to update.
        if (mUserModel != null) mUserDto.setId(mUserModel.getId());
        mUserDto.setFirstName(firstName);
        mUserDto.setLastName(lastName);
        mUserDto.setEmail(email);
        mUserDto.setPhone(phone);
        mUserDto.setPhone2(phone2);
        mUserDto.setAddress(address);
        mUserDto.setZipcode(zipcode);
        mUserDto.setCountryCode(countryCode);
        mUserDto.setDob(mDob);
        mUserDto.setAnniversary(mAnniversary);
        mUserDto.setPhoto(mUserImageFile);

        // An id is set only when a real row is selected. Placeholder rows and a null selection
        // send a city or state as 0 and leave the region untouched.
        mUserDto.setCityId(0);
        if (mSelectedCity != null)
            if (!mSelectedCity.getName().equalsIgnoreCase(getString(R.string.select_city)))
                mUserDto.setCityId(mSelectedCity.getId());

        // Unlike city and state, the region id is not reset first, so the DTO keeps any region id
        // it already held.
        if (mSelectedRegion != null)
            if (!mSelectedRegion.getName().equalsIgnoreCase(getString(R.string.select_region)))
                mUserDto.setRegionId(mSelectedRegion.getId());

        mUserDto.setStateId(0);
        if (mSelectedState != null)
            if (!mSelectedState.getName().equalsIgnoreCase(getString(R.string.select_state)))
                mUserDto.setStateId(mSelectedState.getId());

        // A picked place with coordinates overrides the coordinates copied from the user in
        // setUiFrom.
        if (mSelectedPlace != null)
            if (mSelectedPlace.getLatLng() != null) {
                mUserDto.setLat(mSelectedPlace.getLatLng().latitude);
                mUserDto.setLng(mSelectedPlace.getLatLng().longitude);
            }

        // Validation runs after the DTO is filled, so a rejected submit leaves the entered values
        // in mUserDto until the next submit overwrites them.
        if (!mValidations.isValidUser(mUserDto).isValid()) {
            showInformationDialog(mValidations.isValidUser(mUserDto).getError());
            return;
        }
        saveProfileAsync();
    }

    /**
     * Picking 15 July 1990 shows "Jul-15-1990" and stores "1990-07-15". Locale.ENGLISH keeps month
     * names in English whatever the device language.
     */
    private void showDobPicker() {
        showDatePicker(new DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String formatted = new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mDob = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mInputDob.setText(formatted);
            }
        });
    }

    /**
     * Works like showDobPicker, but writes mAnniversary and the anniversary field.
     */
    private void showAnniversaryPicker() {
        showDatePicker(new DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String formatted = new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mAnniversary = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mInputAnniversary.setText(formatted);
            }
        });
    }

    /**
     * Both date fields use the same DATE_BIRTH picker type. The listener passed in decides which
     * field and which stored date it fills.
     */
    private void showDatePicker(DatePickerFragment.OnDateListener onDateListener) {
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(DatePickerFragment.PickerType.DATE_BIRTH);
        datePickerFragment.setOnDateListener(onDateListener);
        datePickerFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                DatePickerFragment.TAG);
    }

    /**
     * The bitmap is shown at once, then written to a temp JPEG in the background, then compressed.
     * mUserImageFile changes only after compression succeeds, so a submit made earlier sends the
     * previous value.
     */
    public void showImagePicker() {
        mImagePickerHelper.showChooserDialog(new ImagePickerHelper.OnImagePickerListener() {
            @Override
            public void onImagePicked(Bitmap bitmap) {
                showLoading(getString(R.string.preparing_image));
                mImgProfile.setImageBitmap(bitmap);
                // The timestamp in the name gives each pick its own file.
                final File tempImageFile = FileUtilities.createTempImageFile("user_image" + System.currentTimeMillis() + ".jpg", getActivity());
                FileUtilities.persistImageAsync(bitmap, tempImageFile, Bitmap.CompressFormat.JPEG, new FileUtilities.OnTaskCompleteListener() {

                    @Override
                    public void onTaskComplete(boolean isError) {
                        hideLoading();
                        if (!isError) {
                            saveAndCompressImage(tempImageFile);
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
     * Luban compresses at THIRD_GEAR. Success replaces mUserImageFile with the compressed file,
     * and an error leaves the previous value in place.
     */
    private void saveAndCompressImage(File imageFile) {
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
                        mUserImageFile = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showInformationDialog("Error while compressing image");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful place picker result is handled. A cancelled pick leaves the address
        // text and mSelectedPlace unchanged.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            if (getActivity() == null) return;
            mSelectedPlace = PlacePicker.getPlace(getActivity(), data);
            mInputAddress.setText(mSelectedPlace.getAddress());
        }
    }

    /**
     * Callbacks that arrive after the activity is gone, or for requests that did not execute, are
     * ignored, so the state list stays as it was.
     */
    private void getStates() {
        mUserServices.getStates(new ResponseCallBackHandler<PagingModel<ArrayList<StatePoJo>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<StatePoJo>>> responseHandler) {
                if (getActivity() == null) return;
                if (responseHandler.isExecuted()) {
                    PagingModel<ArrayList<StatePoJo>> pagingModel = responseHandler.getValue();
                    ArrayList<StatePoJo> statePoJos = pagingModel.getData();
                    updateStates(statePoJos);
                }
            }
        });
    }

    /**
     * Rebuilds the list with the placeholder at index 0, then preselects the user's saved state
     * once. That selection fires the spinner listener, which fetches cities, and updateCities then
     * preselects the saved city in the same way.
     */
    private void updateStates(ArrayList<StatePoJo> statePoJos) {
        if (getActivity() == null) return;
        mStatePoJos.clear();
        mStatePoJos.add(new StatePoJo(getString(R.string.select_state)));
        mStatePoJos.addAll(statePoJos);
        mStatePoJoArrayAdapter.notifyDataSetChanged();
        if (mUserModel != null) {
            if (!isStateFilled) {
                isStateFilled = true;
                long stateId = mUserModel.getStateId();
                // The lookup builds a StatePoJo from the id alone, so it finds a row only if
                // StatePoJo equality compares ids. For example, stateId 5 in [placeholder, 3, 5]
                // selects index 2, and an id not in the list leaves the placeholder.
                if (mStatePoJos.contains(new StatePoJo(stateId))) {
                    int stateIndex = mStatePoJos.indexOf(new StatePoJo(stateId));
                    mSpState.setSelection(stateIndex);
                }
            }
        }
    }

    private void getCities(StatePoJo statePoJo) {
        mUserServices.getCities(statePoJo.getId(), new ResponseCallBackHandler<PagingModel<ArrayList<CityPoJo>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<CityPoJo>>> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    PagingModel<ArrayList<CityPoJo>> pagingModel = responseHandler.getValue();
                    // A null paging model leaves the city list as it was.
                    if (pagingModel != null) {
                        ArrayList<CityPoJo> cityPoJos = pagingModel.getData();
                        updateCities(cityPoJos);
                    }
                }
            }
        });
    }

    /**
     * Mirrors updateStates: placeholder first, then the server's rows, then a one-time preselect
     * of the user's saved city.
     */
    private void updateCities(ArrayList<CityPoJo> cityPoJos) {
        mCityPoJos.clear();
        mCityPoJos.add(new CityPoJo(getString(R.string.select_city)));
        mCityPoJos.addAll(cityPoJos);
        mCityPoJoArrayAdapter.notifyDataSetChanged();
        // A city of the state chosen before is dropped with its list.
        if (!mCityPoJos.contains(mSelectedCity)) {
            mSelectedCity = null;
            mSpCity.setSelection(0);
        }
        if (mUserModel != null) {
            if (!isCityFilled) {
                isCityFilled = true;
                long cityId = mUserModel.getCityId();
                if (mCityPoJos.contains(new CityPoJo(cityId))) {
                    int cityIndex = mCityPoJos.indexOf(new CityPoJo(cityId));
                    mSpCity.setSelection(cityIndex);
                }
            }
        }
    }

    /**
     * Same rebuild and one-time preselect as for states, using the user's region id.
     */
    private void updateRegions(ArrayList<Region> regions) {
        if (getActivity() == null) return;
        mRegions.clear();
        mRegions.add(new Region(getString(R.string.select_region)));
        mRegions.addAll(regions);
        mRegionArrayAdapter.notifyDataSetChanged();
        if (mUserModel != null) {
            if (!isRegionFilled) {
                isRegionFilled = true;
                long regionsId = mUserModel.getRegionId();
                if (mRegions.contains(new Region(regionsId))) {
                    int regionIndex = mRegions.indexOf(new Region(regionsId));
                    mSpRegion.setSelection(regionIndex);
                }
            }
        }
    }

    /**
     * On success, the message dialog and the user refresh start together. Closing the dialog
     * returns RESULT_OK and ends the screen. On failure the DTO is kept, so pressing save again
     * resends it.
     */
    public void saveProfileAsync() {
        showLoading();
        mUserServices.updateUser(mUserDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    showInformationDialog(responseHandler.getMessage(), new InterfaceHelper.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    getUserAsync();
                } else {
                    onError(responseHandler.getMessage());
                }
            }
        });
    }

    /**
     * The fetched user gets the current session token before it replaces the session user and
     * mUser, so the session keeps its token.
     */
    private void getUserAsync() {
        showLoading();
        mUserServices.getUser(mUser.getId(), new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    User userModel = responseHandler.getValue();
                    userModel.setToken(mUser.getToken());
                    mUserSession.login(userModel);
                    mUser = userModel;
                }
            }
        });
    }
}
