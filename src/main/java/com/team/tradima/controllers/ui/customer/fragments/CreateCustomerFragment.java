/*
 * Collects a customer's names, email, two phone numbers, address, zip code, birth and anniversary
 * dates, state and city choices and a profile photo, then sends them to the server as a UserDto.
 * When newInstance is given a User, the form is prefilled from it, the add button is hidden, and a
 * submit updates that user instead of creating one. State and city lists arrive asynchronously
 * into spinners whose first row is a placeholder, and choosing a real state starts a city fetch.
 * Picked dates, the compressed photo file and the picked place are kept in fields and copied into
 * the shared mUserDto only when onAddCustomerClick runs.
 */
package com.team.tradima.controllers.ui.customer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.hbb20.CountryCodePicker;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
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
 * Use the {@link CreateCustomerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateCustomerFragment extends BaseFragment {

    public static final String TAG = CreateCustomerFragment.class.getSimpleName();
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, after which
     * the bound view fields must not be used.
     */
    Unbinder unbinder;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker mCountryCodePicker;
    @BindView(R.id.input_phone)
    AppCompatEditText mInputPhone;
    @BindView(R.id.layout_phone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.countryCodePicker_2)
    CountryCodePicker mCountryCodePicker2;
    @BindView(R.id.input_phone_2)
    AppCompatEditText mInputPhone2;
    @BindView(R.id.layout_phone2)
    LinearLayout mLayoutPhone2;
    @BindView(R.id.input_first_name)
    EditText mInputFirstName;
    @BindView(R.id.input_last_name)
    EditText mInputLastName;
    @BindView(R.id.input_email)
    EditText mInputEmail;
    @BindView(R.id.input_address)
    EditText mInputAddress;
    @BindView(R.id.input_zipcode)
    EditText mInputZipcode;
    @BindView(R.id.input_dob)
    EditText mInputDob;
    @BindView(R.id.input_anniversary)
    EditText mInputAnniversary;
    @BindView(R.id.btn_add_customer)
    AppCompatButton mBtnAddCustomer;
    @BindView(R.id.img_profile)
    CircleImageView mImgProfile;
    @BindView(R.id.sp_city)
    AppCompatSpinner mSpCity;
    @BindView(R.id.sp_region)
    AppCompatSpinner mSpRegion;
    @BindView(R.id.sp_state)
    AppCompatSpinner mSpState;
    /**
     * Each adapter wraps its list field directly, so clearing and refilling the list and then
     * calling notifyDataSetChanged is what refreshes the spinner.
     */
    private ArrayAdapter<StatePoJo> mStatePoJoArrayAdapter;
    private ArrayAdapter<Region> mRegionArrayAdapter;
    private ArrayAdapter<CityPoJo> mCityPoJoArrayAdapter;
    /**
     * Kept in yyyy-MM-dd form for sending, while the text field shows the same date as
     * MMM-dd-yyyy.
     */
    private String mDob;
    private String mAnniversary;
    private ImagePickerHelper mImagePickerHelper;
    /**
     * Stays null until an image is picked and its compression succeeds; whatever it holds is
     * attached as the photo on submit.
     */
    private File mUserImageFile = null;
    /**
     * Set only by a successful place picker result; its coordinates are copied into mUserDto on
     * submit.
     */
    private Place mSelectedPlace = null;
    /**
     * After a load, index 0 of each of these lists is a placeholder row built from a select_*
     * string, and the server's items follow it.
     */
    private ArrayList<StatePoJo> mStatePoJos = new ArrayList<StatePoJo>();
    private ArrayList<CityPoJo> mCityPoJos = new ArrayList<CityPoJo>();
    private ArrayList<Region> mRegions = new ArrayList<Region>();
    private StatePoJo mSelectedState;
    /**
     * Null means the screen creates a new customer; non-null means it edits this user.
     */
    private User mUserModel;


    public CreateCustomerFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CreateCustomerFragment.
     */
    public static CreateCustomerFragment newInstance(User userModel) {
        // The key must match the one read in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("_user_model", userModel);
        CreateCustomerFragment frag = new CreateCustomerFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null if the fragment was not built through newInstance, and this
        // line would then throw a NullPointerException.
        mUserModel = (User) getArguments().getSerializable("_user_model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_create_customer, container, false);
        // Bound views are valid from here until unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOnTitleChangeListener.onTitleChange(getString(R.string.add_customer));
        // Runs only after the view fields are bound, because every step in init touches them.
        init();
    }

    /**
     * The order matters: prepareSpinners creates the adapters that the getStates callback fills,
     * and the date fields are made non-focusable so a tap goes to the click handler and opens a
     * picker instead of the keyboard.
     */
    private void init() {
        mInputDob.setFocusable(false);
        mInputAnniversary.setFocusable(false);
        mImagePickerHelper = new ImagePickerHelper(getActivity());
        preparePhoneLayout();
        handleAddress();
        prepareSpinners();
        getStates();
        if (mUserModel != null) {
            mBtnAddCustomer.setVisibility(View.GONE);
        }
        setUiFrom(mUserModel);
    }

    /**
     * Fills only the text fields, the country code and the photo; the state and city spinners are
     * restored later by updateStates and updateCities once their lists have arrived.
     */
    private void setUiFrom(User userModel) {
        if (userModel == null) {
            return;
        }

        StringUtils.setTextToEditText(mInputFirstName, userModel.getFirstName());
        StringUtils.setTextToEditText(mInputLastName, userModel.getLastName());
        StringUtils.setTextToEditText(mInputEmail, userModel.getEmail());
        StringUtils.setTextToEditText(mInputPhone, userModel.getMobile());
        StringUtils.setTextToEditText(mInputPhone2, userModel.getMobile2());
        StringUtils.setTextToEditText(mInputAddress, userModel.getAddress());
        StringUtils.setTextToEditText(mInputZipcode, userModel.getZipCode());
        // Integer.parseInt throws a NumberFormatException if the stored code is not a plain
        // integer.
        if (userModel.getIccode() != null) mCountryCodePicker.setCountryForPhoneCode(Integer.parseInt(userModel.getIccode()));
        displayImage(userModel.getPhoto(), mImgProfile);
        // The user's stored coordinates are written straight into mUserDto, so an update keeps
        // them unless a place is picked later.
        if (userModel.getLatLng() != null ) {
            mUserDto.setLat(userModel.getLatLng().latitude);
            mUserDto.setLng(userModel.getLatLng().longitude);
        }
        // The date is converted from the server's form to the display form, for example
        // "1990-05-17" becomes "May-17-1990", while mDob below keeps the raw server value for
        // sending.
        String dob = DateTimeUtility.convertDateFromOldToNewFormat(userModel.getDateOfBirth(), "yyyy-MM-dd", "MMM-dd-yyyy");
        mInputDob.setText(dob);
        String anniv = DateTimeUtility.convertDateFromOldToNewFormat(userModel.getAnniversary(), "yyyy-MM-dd", "MMM-dd-yyyy");
        mInputAnniversary.setText(anniv);
        mDob = userModel.getDateOfBirth();
        mAnniversary = userModel.getAnniversary();
    }

    private void prepareSpinners() {
        // One listener serves all three spinners and tells them apart by view id.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (parent.getId()) {
                    case R.id.sp_city:
                        // The placeholder row is recognised by comparing the item's text with the
                        // select_city string, ignoring case, and it clears the selection.
                        if (!parent.getItemAtPosition(position).toString().equalsIgnoreCase(getString(R.string.select_city))) {
                            mSelectedCity = (CityPoJo) parent.getItemAtPosition(position);
                        } else {
                            mSelectedCity = null;
                        }
                        break;
                    case R.id.sp_state:
                        if (!parent.getItemAtPosition(position).toString().equalsIgnoreCase(getString(R.string.select_state))) {
                            mSelectedState = (StatePoJo) parent.getItemAtPosition(position);
                            // Every real state choice fetches that state's cities; the
                            // setSelection call in updateStates during prefill also reaches this
                            // branch.
                            getCities(mSelectedState);
                        } else {
                            mSelectedState = null;
                            // Only the selection is reset to the placeholder; the city list keeps
                            // whatever entries it last held.
                            mSpCity.setSelection(0);
                        }
                        break;
                    case R.id.sp_region:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // The state list is still empty at this point and gets its placeholder and items only when
        // getStates answers.
        mStatePoJoArrayAdapter = new ArrayAdapter<StatePoJo>(getActivity(), android.R.layout.simple_spinner_item, mStatePoJos);
        mStatePoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpState.setAdapter(mStatePoJoArrayAdapter);
        mSpState.setOnItemSelectedListener(listener);

        // The region list starts with just its placeholder row.
        mRegions.add(new Region(getString(R.string.select_region)));
        mRegionArrayAdapter = new ArrayAdapter<Region>(getActivity(), android.R.layout.simple_spinner_item, mRegions);
        mRegionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpRegion.setAdapter(mRegionArrayAdapter);
        mSpRegion.setOnItemSelectedListener(listener);

        mCityPoJoArrayAdapter = new ArrayAdapter<CityPoJo>(getActivity(), android.R.layout.simple_spinner_item, mCityPoJos);
        mCityPoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCity.setAdapter(mCityPoJoArrayAdapter);
        mSpCity.setOnItemSelectedListener(listener);
    }

    private void handleAddress() {
    }



    /**
     * Opens the place picker, whose result comes back in onActivityResult under
     * PLACE_PICKER_REQUEST; a repairable Play Services problem shows the library's error dialog,
     * and an unavailable service shows a toast.
     */
    private void showAddressPicker() {
        if (getActivity() == null){
            return;
        }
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
     * Each phone field sits inside a wrapping layout, and these listeners swap that layout's
     * background between focused and normal drawables; the null checks guard against callbacks
     * arriving when the views are not bound.
     */
    private void preparePhoneLayout() {

        mInputPhone.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (mLayoutPhone != null)
                    mLayoutPhone.setBackgroundResource(hasFocus ?R.drawable.input_field_bg_focused :R.drawable.input_field_bg);
            }
        });

        mInputPhone2.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(mLayoutPhone2!= null)
                    mLayoutPhone2.setBackgroundResource(hasFocus ?R.drawable.input_field_bg_focused :R.drawable.input_field_bg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The date fields are included here because they are non-focusable and are opened by a click.
     */
    @OnClick({R.id.btn_add_customer, R.id.input_anniversary, R.id.input_dob, R.id.img_profile})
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
     * Reads every field, validates the phones first, fills mUserDto, validates the whole DTO, and
     * then creates a customer when there is no user model or updates the existing one.
     */
    public void onAddCustomerClick() {

        String firstName = StringUtils.getTextFromEditText(mInputFirstName);
        String lastName = StringUtils.getTextFromEditText(mInputLastName);
        String email = StringUtils.getTextFromEditText(mInputEmail);
        String phone = StringUtils.getTextFromEditText(mInputPhone);
        String phone2 = StringUtils.getTextFromEditText(mInputPhone2);
        String address = StringUtils.getTextFromEditText(mInputAddress);
        String zipcode = StringUtils.getTextFromEditText(mInputZipcode);
        String phoneCode = mCountryCodePicker.getSelectedCountryCode();

        // The first phone must pass validation; on failure its error is shown on the field and
        // nothing is sent.
        if (!mValidations.isValidPhone(phone).isValid()) {
            mInputPhone.setError(mValidations.isValidPhone(phone).getError());
            return;
        }
        // The second phone is optional and is validated only when something was typed in it.
        if (phone2.length() > 0) {
            if (!mValidations.isValidPhone(phone2).isValid()) {
                mInputPhone2.setError(mValidations.isValidPhone(phone2).getError());
                return;
            }
        }
        if (mUserModel != null) {
            // mUserDto lives across clicks, and the conditional setters below only overwrite. An
            // id, region or coordinate set on an earlier attempt stays in the DTO for later
            // submissions; a city or state left at its placeholder is sent as 0.
            mUserDto.setId(mUserModel.getId());
        }

        mUserDto.setFirstName(firstName);
        mUserDto.setLastName(lastName);
        mUserDto.setEmail(email);
        mUserDto.setPhone(phone);
        mUserDto.setPhone2(phone2);
        mUserDto.setAddress(address);
        mUserDto.setZipcode(zipcode);
        mUserDto.setCountryCode(phoneCode);
        mUserDto.setDob(mDob);
        mUserDto.setAnniversary(mAnniversary);
        mUserDto.setPhoto(mUserImageFile);

        // For example, with the city spinner left on its placeholder, mSelectedCity is null and
        // the city id is sent as 0.
        if (mSelectedCity != null && !mSelectedCity.getName().equalsIgnoreCase(getString(R.string.select_city)))
            mUserDto.setCityId(mSelectedCity.getId());
        else mUserDto.setCityId(0);
        if (mSelectedState != null && !mSelectedState.getName().equalsIgnoreCase(getString(R.string.select_state)))
            mUserDto.setStateId(mSelectedState.getId());
        else mUserDto.setStateId(0);
        if (mSelectedRegion != null && !mSelectedRegion.getName().equalsIgnoreCase(getString(R.string.select_region)))
            mUserDto.setRegionId(mSelectedRegion.getId());
        // A picked place replaces any coordinates put into mUserDto by setUiFrom.
        if (mSelectedPlace != null && mSelectedPlace.getLatLng() != null ) {
            mUserDto.setLat(mSelectedPlace.getLatLng().latitude);
            mUserDto.setLng(mSelectedPlace.getLatLng().longitude);
        }



        // If the whole DTO fails validation, its error is shown in a dialog and no request is
        // made.
        if (mValidations.isValidUser(mUserDto).isValid()) {
            if (mUserModel == null) {
                createCustomerAsync(mUserDto);
            } else {
                saveProfileAsync();
            }

        } else {
            showInformationDialog(mValidations.isValidUser(mUserDto).getError());
        }
    }

    /**
     * The loading indicator shown before the call is hidden in the callback on both outcomes;
     * success shows the server's message with a button that does nothing, and failure goes to
     * onError.
     */
    private void createCustomerAsync(UserDto userDto) {
        showLoading();
        mUserServices.createCustomer(userDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    showInformationDialog(
                            responseHandler.getMessage(),
                            new InterfaceHelper.OnButtonClickListener() {
                                @Override
                                public void onClick() {
                                }
                            });
                }else{
                    onError(responseHandler.getMessage());
                }
            }
        });
    }

    /**
     * Formats the picked day twice, for display and for sending: picking 3 January 2000 shows
     * "Jan-03-2000" and stores "2000-01-03" in mDob. Locale.ENGLISH keeps the month names and
     * digits the same on every device locale.
     */
    private void showDobPicker() {
        showDatePicker(new net.dalralor.common.pickers.DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {

                String convertFormate = "MMM-dd-yyyy";
                String startDate = new SimpleDateFormat(convertFormate, Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mDob = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mInputDob.setText(startDate);
            }
        });
    }

    /**
     * Same two formats as the birth date picker, stored in mAnniversary.
     */
    private void showAnniversaryPicker() {
        showDatePicker(new net.dalralor.common.pickers.DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String convertFormate = "MMM-dd-yyyy";
                String startDate = new SimpleDateFormat(convertFormate, Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mAnniversary = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        .format(calendar.getTimeInMillis());
                mInputAnniversary.setText(startDate);
            }
        });
    }

    /**
     * Both date fields open the picker with the DATE_BIRTH type; the cast means the host activity
     * must be an AppCompatActivity, or a ClassCastException is thrown.
     */
    private void showDatePicker(net.dalralor.common.pickers.DatePickerFragment.OnDateListener onDateListener) {
        net.dalralor.common.pickers.DatePickerFragment datePickerFragment = net.dalralor.common.pickers.DatePickerFragment.newInstance(net.dalralor.common.pickers.DatePickerFragment.PickerType.DATE_BIRTH);
        datePickerFragment.setOnDateListener(onDateListener);
        datePickerFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), net.dalralor.common.pickers.DatePickerFragment.TAG);
    }

    /**
     * Shows the picked bitmap at once, writes it to a temporary JPEG whose name includes the
     * current time in milliseconds so repeated picks get distinct names, and then hands the saved
     * file on for compression.
     */
    public void showImagePicker() {
        mImagePickerHelper.showChooserDialog(new ImagePickerHelper.OnImagePickerListener() {
                                                 @Override
                                                 public void onImagePicked(Bitmap bitmap) {
                                                     showLoading("Preparing image");
                                                     mImgProfile.setImageBitmap(bitmap);
                                                     final File file = FileUtilities.createTempImageFile("user_image" + System.currentTimeMillis() + ".jpg", getActivity());
                                                     FileUtilities.persistImageAsync(bitmap, file, Bitmap.CompressFormat.JPEG, new FileUtilities.OnTaskCompleteListener() {
                                                         @Override
                                                         public void onTaskComplete(boolean isSaved) {

                                                             hideLoading();
                                                             if (!isSaved) {
                                                                 saveAndCompressImage(file);
                                                             } else {
                                                                 showInformationDialog("Error while saving image");
                                                             }
                                                         }
                                                     });
                                                 }

                                                 @Override
                                                 public void onCancelled() {

                                                 }
                                             }
        );
    }

    /**
     * Only a successful place picker result is handled; other request codes and cancelled results
     * are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST
                && resultCode == Activity.RESULT_OK) {
            if (getActivity() == null){
                return;
            }
            final Place place = PlacePicker.getPlace(getActivity(), data);
            mSelectedPlace = place;
            // The address text comes from the picked place, and the place itself is kept so its
            // coordinates go out on submit.
            mInputAddress.setText(place.getAddress());
        }
    }

    /**
     * Compresses the saved image with Luban at THIRD_GEAR; only on success does the compressed
     * file become mUserImageFile, and on error the previous file is kept and a dialog is shown.
     */
    private void saveAndCompressImage(File file) {
        showLoading("Here we go!!!");
        if (getActivity() == null){
            return;
        }
        Luban.compress(getActivity(), file)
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

    /**
     * Request code that links startActivityForResult in showAddressPicker to the check in
     * onActivityResult.
     */
    private static final int PLACE_PICKER_REQUEST = 112;
    @OnClick(R.id.input_address)
    public void onClickLocation(){
        showAddressPicker();
    }

    /**
     * Loads all states once at start; an answer that arrives after the fragment is detached is
     * dropped, and a failed call leaves the state spinner empty.
     */
    private void getStates() {

        mUserServices.getStates(new ResponseCallBackHandler<PagingModel<ArrayList<StatePoJo>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<StatePoJo>>> responseHandler) {
                if (getActivity() == null) {
                    return;
                }
                if (responseHandler.isExecuted()) {

                    PagingModel<ArrayList<StatePoJo>> statePoJos = responseHandler.getValue();
                    updateStates(statePoJos.getData());

                }
            }
        });
    }

    private void getCities(StatePoJo selctedState) {
        // The fetch uses the id of the chosen state, and each new state choice sends a new
        // request.
        mUserServices.getCities(selctedState.getId(), new ResponseCallBackHandler<PagingModel<ArrayList<CityPoJo>>>() {

            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<CityPoJo>>> responseHandler) {

                hideLoading();
                // The user may have left and the view been unbound before the answer came.
                if (getView() == null) return;

                if (responseHandler.isExecuted()) {

                    PagingModel<ArrayList<CityPoJo>> cities = responseHandler.getValue();
                    if (cities != null) {
                        updateCities(cities.getData());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the city list with the placeholder at index 0. In edit mode the user's city is
     * selected on the first load only, for example a stored city id of 42 found at index 3 gives
     * setSelection(3). The contains and indexOf lookups depend on CityPoJo.equals treating an
     * instance built from the id alone as equal to the loaded one.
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
        // isCityFilled keeps later state changes from forcing the user's original city back.
        if (mUserModel != null && !isCityFilled) {
            isCityFilled = true;
            long cityId = mUserModel.getCityId();
            if (mCityPoJos.contains(new CityPoJo(cityId))) {
                int index = mCityPoJos.indexOf(new CityPoJo(cityId));
                mSpCity.setSelection(index);
            }
        }
    }

    /**
     * Rebuilds the state list with its placeholder first and notifies the adapter so the spinner
     * redraws.
     */
    private void updateStates(ArrayList<StatePoJo> statePoJos) {
        if (getActivity() == null) {
            return;
        }

        mStatePoJos.clear();

        mStatePoJos.add(new StatePoJo(getString(R.string.select_state)));
        mStatePoJos.addAll(statePoJos);
        mStatePoJoArrayAdapter.notifyDataSetChanged();
        // Restores the user's state once; that selection reaches the spinner listener, which then
        // loads the cities that updateCities uses to restore the city.
        if (mUserModel != null && !isStateFilled) {
            isStateFilled = true;
            long stateId = mUserModel.getStateId();
            if (mStatePoJos.contains(new StatePoJo(stateId))) {
                int index = mStatePoJos.indexOf(new StatePoJo(stateId));
                mSpState.setSelection(index);
            }
        }
    }

    /**
     * One-shot guards so the prefill from mUserModel is applied only on the first load of each
     * list.
     */
    private boolean isCityFilled;
    private boolean isStateFilled;
    private boolean isRegionFilled;

    /**
     * Sends mUserDto, which already carries the user's id from onAddCustomerClick. On success the
     * server's message is shown, and pressing its button passes the returned User to the
     * interaction listener when one is set.
     */
    public void saveProfileAsync()
    {
        showLoading();
        mUserServices.updateUser(mUserDto, new ResponseCallBackHandler<User>()
        {
            @Override
            public void returnResponse(ResponseHandler<User> userResponseHandler) {
                hideLoading();
                if (userResponseHandler.isExecuted()) {
                    showInformationDialog(
                            userResponseHandler.getMessage(),
                            new InterfaceHelper.OnButtonClickListener() {
                                @Override
                                public void onClick() {
                                    if (mOnFragmentInteractionListener != null){
                                        mOnFragmentInteractionListener.onFragmentInteraction(userResponseHandler.getValue());
                                    }
                                }
                            });
                }else {

                    onError(userResponseHandler.getMessage());
                }

            }
        });
    }

    /**
     * Uses the same pattern as updateStates: a placeholder first, then the items, then a one-time
     * selection of the user's region matched through Region.equals.
     */
    private void updateRegions(ArrayList<Region> regions){
        if (getActivity() == null) {
            return;
        }
        mRegions.clear();
        mRegions.add(new Region(getString(R.string.select_region)));
        mRegions.addAll(regions);
        mRegionArrayAdapter.notifyDataSetChanged();
        if (mUserModel != null && !isRegionFilled){
            isRegionFilled = true;

            long regionId = mUserModel.getRegionId();
            if (mRegions.contains(new Region(regionId))){
                int index = mRegions.indexOf(new Region(regionId));
                mSpRegion.setSelection(index);
            }
        }
    }

    /**
     * Null whenever the city spinner is on its placeholder.
     */
    private CityPoJo mSelectedCity;
    private Region mSelectedRegion;
    UserDto mUserDto = new UserDto();

}
