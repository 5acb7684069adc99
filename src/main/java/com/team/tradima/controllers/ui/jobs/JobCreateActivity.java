/*
 * Builds a job from a form and submits it through mUserServices.createJob. The form can be
 * prefilled from a User passed in the launching intent, or from a lookup once ten digits are typed
 * into the phone field. States, cities and employees load asynchronously into spinners whose lists
 * start with a placeholder row. Picking a state loads its cities. Spinner choices, the place
 * picker result and the picked date are kept in fields until onAddJobClick copies them into the
 * shared mJobDto. After a successful create, the activity returns RESULT_OK once the confirmation
 * dialog is dismissed.
 */
package com.team.tradima.controllers.ui.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.team.tradima.enums.JobType;
import com.team.tradima.enums.Priority;
import com.team.tradima.enums.UserRole;
import com.team.tradima.model.CityPoJo;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.StatePoJo;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.JobDto;
import com.team.tradima.utils.helpers.InterfaceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.dalralor.common.pickers.DatePickerFragment;
import net.dalralor.common.utilities.StringUtils;

public class JobCreateActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult in showAddressPicker; onActivityResult uses it
     * to recognise the place picker's reply.
     */
    private static final int PLACE_PICKER_REQUEST = 112;
    /**
     * Backs mEmployeeArrayAdapter; the adapter holds this same list, so it is refilled in place
     * and never reassigned.
     */
    ArrayList<User> mEmployees = new ArrayList<>();
    @BindView(R.id.input_first_name)
    EditText mInputFirstName;
    @BindView(R.id.input_last_name)
    EditText mInputLastName;
    @BindView(R.id.input_phone)
    AppCompatEditText mInputPhone;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker mCountryCodePicker;
    @BindView(R.id.layout_phone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.countryCodePicker_2)
    CountryCodePicker mCountryCodePicker2;
    @BindView(R.id.input_phone_2)
    AppCompatEditText mInputPhone2;
    @BindView(R.id.layout_phone2)
    LinearLayout mLayoutPhone2;
    @BindView(R.id.input_address)
    EditText mInputAddress;
    @BindView(R.id.input_zipcode)
    EditText mInputZipcode;
    @BindView(R.id.sp_state)
    AppCompatSpinner mSpState;
    @BindView(R.id.sp_city)
    AppCompatSpinner mSpCity;
    @BindView(R.id.input_available)
    EditText mInputAvailable;
    @BindView(R.id.input_title)
    EditText mInputTitle;
    @BindView(R.id.input_detail)
    EditText mInputDetail;
    @BindView(R.id.sp_priority)
    AppCompatSpinner mSpPriority;
    @BindView(R.id.sp_type)
    AppCompatSpinner mSpType;
    @BindView(R.id.sp_employee)
    AppCompatSpinner mSpEmployee;
    @BindView(R.id.img_pic_location)
    ImageView mImgPicLocation;
    private User mUserModel;
    private ArrayAdapter<StatePoJo> mStatePoJoArrayAdapter;
    private ArrayAdapter<CityPoJo> mCityPoJoArrayAdapter;
    private ArrayAdapter<JobType> mJobTypeArrayAdapter;
    private ArrayAdapter<Priority> mJobPriorityArrayAdapter;
    private ArrayAdapter<User> mEmployeeArrayAdapter;
    /**
     * One DTO is kept for the life of the screen and filled step by step: setUiFrom may set
     * coordinates, and onAddJobClick sets the rest. A field that is set conditionally, such as
     * assignTo, keeps whatever value it last received.
     */
    private JobDto mJobDto = new JobDto();
    /**
     * Set by onActivityResult; when it has coordinates they replace any coordinates copied from
     * the prefilled user at submit time.
     */
    private Place mSelectedPlace;
    /**
     * Holds the picked date as yyyy-MM-dd for the DTO, while the field shows a different display
     * format; it stays null until a date is picked.
     */
    private String mDateAvailable;
    private StatePoJo mSelectedState;
    private CityPoJo mSelectedCity;
    private ArrayList<StatePoJo> mStatePoJos = new ArrayList<>();
    private ArrayList<CityPoJo> mCityPoJos = new ArrayList<>();
    private User mSelectedEmployee;
    /**
     * Cleared after the first successful mobile lookup, so later edits to the phone field don't
     * trigger another search.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_create);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            // When this extra is present the form is prefilled, and because mUserModel is non-null
            // the mobile lookup in the phone watcher is disabled.
            mUserModel = (User) getIntent().getExtras().getSerializable("_user_model");
        }
        // Inside init, prepareSpinners runs before getStates and getEmployeeList because their
        // callbacks call notifyDataSetChanged on the adapters it creates.
        init();
    }

    private void init() {
        setToolbarLayout();
        setUiFrom(mUserModel);
        preparePhoneLayout();
        prepareSpinners();

        getStates();
        getEmployeeList();
        // With focus disabled, a tap reaches onViewClicked and opens the date picker instead of a
        // keyboard.
        mInputAvailable.setFocusable(false);
    }


    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
    }

    private void setUiFrom(User userModel) {
        if (userModel == null) return;
        StringUtils.setTextToEditText(mInputFirstName, userModel.getFirstName());
        StringUtils.setTextToEditText(mInputLastName, userModel.getLastName());
        StringUtils.setTextToEditText(mInputPhone, userModel.getMobile());
        StringUtils.setTextToEditText(mInputPhone2, userModel.getMobile2());
        StringUtils.setTextToEditText(mInputAddress, userModel.getAddress());
        StringUtils.setTextToEditText(mInputZipcode, userModel.getZipCode());
        // The stored code is parsed as an int, so a non-numeric value would throw
        // NumberFormatException here.
        if (userModel.getIccode() != null) mCountryCodePicker.setCountryForPhoneCode(Integer.parseInt(userModel.getIccode()));
        if (userModel.getLatLng() != null) {
            mJobDto.setLat(userModel.getLatLng().latitude);
            mJobDto.setLng(userModel.getLatLng().longitude);
        }
    }

    private void preparePhoneLayout() {
        mInputPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Guards against the layout not being bound when focus changes.
                if (mLayoutPhone != null) {
                    mLayoutPhone.setBackgroundResource(hasFocus ? R.drawable.input_field_bg_focused : R.drawable.input_field_bg);
                }
            }
        });

        mInputPhone2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mLayoutPhone2 != null) {
                    mLayoutPhone2.setBackgroundResource(hasFocus ? R.drawable.input_field_bg_focused : R.drawable.input_field_bg);
                }
            }
        });

        mInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once a full number is typed, look up an existing user to prefill the form
                if (s.length() == 10 && mUserModel == null) {
                    // Combined with the length check, a lookup runs each time the text reaches
                    // exactly ten characters until one lookup succeeds.
                    if (isFirstTime)
                        getUserByMobile(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void prepareSpinners() {
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // One listener serves all five spinners and branches on the view id. Type and
                // priority have no case; their values are read at submit with getSelectedItem.
                switch (adapterView.getId()) {
                    case R.id.sp_city:
                        // A placeholder row is detected by comparing its text with the placeholder
                        // string. Choosing it leaves the previous selection in the field instead
                        // of clearing it.
                        if (!adapterView.getItemAtPosition(i).toString().equalsIgnoreCase(getString(R.string.select_city))) {
                            mSelectedCity = (CityPoJo) adapterView.getItemAtPosition(i);
                        }

                        break;
                    case R.id.sp_state:
                        if (!adapterView.getItemAtPosition(i).toString().equalsIgnoreCase(getString(R.string.select_state))) {
                            mSelectedState = (StatePoJo) adapterView.getItemAtPosition(i);
                            // Every real state choice fetches that state's cities; updateCities
                            // then drops a city that isn't in the new list.
                            getCities(mSelectedState);

                        }

                        break;
                    case R.id.sp_employee:
                        if (!adapterView.getItemAtPosition(i).toString().equalsIgnoreCase(getString(R.string.select_employee))) {
                            mSelectedEmployee = (User) adapterView.getItemAtPosition(i);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };

        // Each adapter wraps the mutable list field directly, so the update methods must clear and
        // refill these lists, then notify.
        mStatePoJoArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mStatePoJos);
        mStatePoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpState.setAdapter(mStatePoJoArrayAdapter);
        mSpState.setOnItemSelectedListener(listener);

        mCityPoJoArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mCityPoJos);
        mCityPoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCity.setAdapter(mCityPoJoArrayAdapter);
        mSpCity.setOnItemSelectedListener(listener);

        // Type and priority come straight from the enum constants with no placeholder, so the
        // first constant is selected by default.
        JobType[] jobTypes = JobType.values();
        mJobTypeArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, jobTypes);
        mJobTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpType.setAdapter(mJobTypeArrayAdapter);
        mSpType.setOnItemSelectedListener(listener);

        Priority[] priorities = Priority.values();
        mJobPriorityArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, priorities);
        mJobPriorityArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPriority.setAdapter(mJobPriorityArrayAdapter);
        mSpPriority.setOnItemSelectedListener(listener);

        mEmployeeArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mEmployees);
        mEmployeeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpEmployee.setAdapter(mEmployeeArrayAdapter);
        mSpEmployee.setOnItemSelectedListener(listener);
    }

    private void getStates() {
        mUserServices.getStates(new ResponseCallBackHandler<PagingModel<ArrayList<StatePoJo>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<StatePoJo>>> response) {

                if (response.isExecuted()) {
                    PagingModel<ArrayList<StatePoJo>> model = response.getValue();
                    // Failures are ignored here, leaving the state list empty.
                    updateStates(model.getData());

                }
            }
        });
    }

    private void getCities(StatePoJo model) {
        mUserServices.getCities(model.getId(), new ResponseCallBackHandler<PagingModel<ArrayList<CityPoJo>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<CityPoJo>>> response) {
                hideLoading();
                if (response.isExecuted()) {
                    PagingModel<ArrayList<CityPoJo>> model = response.getValue();
                    if (model != null) {
                        updateCities(model.getData());
                    }
                }
            }
        });

    }

    /**
     * One-shot flags so the prefilled user's state and city are applied only to the first list
     * that arrives; later reloads, for example after the user picks another state, don't override
     * a manual choice.
     */
    private boolean isCityFilled, isStateFilled;

    private void updateCities(ArrayList<CityPoJo> data) {
        mCityPoJos.clear();
        mCityPoJos.add(new CityPoJo(getString(R.string.select_city)));
        // Row 0 is the placeholder, so real cities start at index 1.
        mCityPoJos.addAll(data);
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
                // contains and indexOf use equals, so a probe built only from the id finds the row
                // only if CityPoJo equality compares ids.
                if (mCityPoJos.contains(new CityPoJo(cityId))) {
                    int pos = mCityPoJos.indexOf(new CityPoJo(cityId));
                    // setSelection fires the shared listener, which stores mSelectedCity. Prefill
                    // therefore chains: states arrive, the user's state is selected, the listener
                    // calls getCities, and this branch then selects the user's city.
                    mSpCity.setSelection(pos);
                }
            }
        }
    }

    private void updateStates(ArrayList<StatePoJo> data) {
        mStatePoJos.clear();
        mStatePoJos.add(new StatePoJo(getString(R.string.select_state)));
        mStatePoJos.addAll(data);
        mStatePoJoArrayAdapter.notifyDataSetChanged();

        if (mUserModel != null) {
            if (!isStateFilled) {
                isStateFilled = true;
                long stateId = mUserModel.getStateId();
                if (mStatePoJos.contains(new StatePoJo(stateId))) {
                    int pos = mStatePoJos.indexOf(new StatePoJo(stateId));
                    // Selecting the state here starts the city fetch through the spinner listener,
                    // which is what later reaches the city prefill in updateCities.
                    mSpState.setSelection(pos);
                }
            }
        }


    }

    private void getEmployeeList() {
        showLoading();
        // Requests users with the Employee role; the loading indicator shown above is hidden in
        // the callback on both outcomes.
        mUserServices.getUsers(UserRole.Employee, 1, new ResponseCallBackHandler<PagingModel<ArrayList<User>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<User>>> response) {
                hideLoading();
                if (response.isExecuted()) {
                    PagingModel<ArrayList<User>> model = response.getValue();
                    updateEmployeeList(model.getData());
                } else {
                    // Unlike getStates, a failed employee request is reported to the user.
                    onError(response.getMessage());
                }
            }
        });
    }

    private void updateEmployeeList(ArrayList<User> data) {
        mEmployees.clear();
        // Index 0 is a placeholder row, as for states and cities, so the job stays unassigned until
        // the user picks an employee.
        mEmployees.add(new User() {
            @Override
            public String toString() {
                return getString(R.string.select_employee);
            }
        });
        mEmployees.addAll(data);
        mEmployeeArrayAdapter.notifyDataSetChanged();
    }

    private void getUserByMobile(String mobile) {
        mUserServices.searchUserByMobile(mobile, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> response) {
                if (response.isExecuted()) {
                    // Set only on success; after a failed search the dialog is shown and typing
                    // ten digits again retries the lookup.
                    isFirstTime = false;
                    // Fills the fields but doesn't assign mUserModel, so the state and city
                    // prefill in updateStates and updateCities doesn't apply to a looked-up user.
                    setUiFrom(response.getValue());
                } else {
                    showInformationDialog(response.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.input_available, R.id.btn_create_job})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_available:
                showAvailableDatePicker();
                break;
            case R.id.btn_create_job:
                onAddJobClick();
                break;
        }
    }

    private void showAvailableDatePicker() {
        showDatePicker(new DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // Locale.ENGLISH fixes month names and digits regardless of device locale. The
                // display text uses MMM-dd-yyyy, while the stored value uses yyyy-MM-dd.
                String selectedDate = new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH).format(calendar.getTimeInMillis());
                mDateAvailable = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTimeInMillis());
                mInputAvailable.setText(selectedDate);
            }
        });
    }

    private void showDatePicker(DatePickerFragment.OnDateListener datePickerFragmentOnDateListener) {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(DatePickerFragment.PickerType.NORMAL);
        datePicker.setOnDateListener(datePickerFragmentOnDateListener);
        datePicker.show(getSupportFragmentManager(), DatePickerFragment.TAG);
    }

    public void onAddJobClick() {
        String firstName = StringUtils.getTextFromEditText(mInputFirstName);
        String lastName = StringUtils.getTextFromEditText(mInputLastName);
        String phone = StringUtils.getTextFromEditText(mInputPhone);
        String phone2 = StringUtils.getTextFromEditText(mInputPhone2);
        String address = StringUtils.getTextFromEditText(mInputAddress);
        String zipCode = StringUtils.getTextFromEditText(mInputZipcode);
        String iccode = mCountryCodePicker.getSelectedCountryCode();
        String jobTitle = StringUtils.getTextFromEditText(mInputTitle);
        String jobDescription = StringUtils.getTextFromEditText(mInputDetail);


        // Only first name, phone, address and title are checked here. The first empty one gets an
        // error and focus, and the method stops; all other rules are left to mValidations.
        if (firstName.length() <= 0) {
            mInputFirstName.setError(getString(R.string.error_invalid_name));
            mInputFirstName.requestFocus();
            return;
        }
        if (phone.length() <= 0) {
            mInputPhone.setError(getString(R.string.error_invalid_phone_number));
            mInputPhone.requestFocus();
            return;
        }
        if (address.length() <= 0) {
            mInputAddress.setError(getString(R.string.error_invalid_field));
            mInputAddress.requestFocus();
            return;
        }
        if (jobTitle.length() <= 0) {
            mInputTitle.setError(getString(R.string.error_invalid_field));
            mInputTitle.requestFocus();
            return;
        }
        mJobDto.setFirstName(firstName);
        mJobDto.setLastName(lastName);
        mJobDto.setPhone(phone);
        mJobDto.setPhone2(phone2);
        mJobDto.setAddress(address);
        mJobDto.setZipCode(zipCode);
        mJobDto.setCountryCode(iccode);

        // A missing or placeholder city is sent as id 0; the state below follows the same rule.
        if (mSelectedCity != null && !mSelectedCity.getName().equalsIgnoreCase(getString(R.string.select_city))) {
            mJobDto.setCityId(mSelectedCity.getId());
        } else {
            mJobDto.setCityId(0);
        }
        if (mSelectedState != null && !mSelectedState.getName().equalsIgnoreCase(getString(R.string.select_state))) {
            mJobDto.setStateId(mSelectedState.getId());
        } else {
            mJobDto.setStateId(0);
        }
        // Only a real employee sets assignTo; otherwise the DTO keeps its previous value, which is
        // the default on a first attempt.
        if (mSelectedEmployee != null && !mSelectedEmployee.toString().equalsIgnoreCase(getString(R.string.select_employee))) {
            mJobDto.setAssignTo(mSelectedEmployee.getId());
        }

        // A picked place with coordinates overrides coordinates copied from the user in setUiFrom;
        // without one, those earlier values stay.
        if (mSelectedPlace != null) {
            if (mSelectedPlace.getLatLng() != null) {
                mJobDto.setLat(mSelectedPlace.getLatLng().latitude);
                mJobDto.setLng(mSelectedPlace.getLatLng().longitude);
            }
        }
        // Null if no date was picked; mValidations decides whether that is acceptable.
        mJobDto.setAvailable(mDateAvailable);
        mJobDto.setTitle(jobTitle);
        mJobDto.setDetail(jobDescription);
        mJobDto.setJobType((JobType) mSpType.getSelectedItem());
        mJobDto.setPriority((Priority) mSpPriority.getSelectedItem());
        // The franchise comes from mUser, the activity's own user field, not from the customer
        // being entered.
        mJobDto.setFranchise(mUser.getFranchise());

        // isValidJob is evaluated a second time only to fetch the error text for the dialog.
        if (!mValidations.isValidJob(mJobDto).isValid()) {
            showInformationDialog(mValidations.isValidJob(mJobDto).getError());
            return;
        }
        createJobAsync();
    }

    private void createJobAsync() {
        showLoading();
        mUserServices.createJob(mJobDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> response) {
                hideLoading();
                if (response.isExecuted()) {
                    // The activity finishes with RESULT_OK only when the dialog button is clicked,
                    // not as soon as the response arrives.
                    showInformationDialog(response.getMessage(), new InterfaceHelper.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    onError(response.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.img_pic_location)
    public void onClickLocation() {
        showAddressPicker();
    }

    private void showAddressPicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // build can throw. A repairable Play Services problem shows the platform's error
            // dialog, and an unavailable one shows a toast; in both cases no picker opens.
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil
                    .getErrorDialog(e.getConnectionStatusCode(), this, 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            Toast.makeText(this, "Google Play Services is not available.", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Overwrites the typed address with the place's address. The place's coordinates
                // are applied to the DTO later, in onAddJobClick.
                mSelectedPlace = PlacePicker.getPlace(this, data);
                mInputAddress.setText(mSelectedPlace.getAddress());
            }
        }
    }
}
