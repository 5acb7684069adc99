/*
 * Collects a new user's name, phone, password, referral code, country code and a state, region and
 * city choice, validates them, sends a sign-up request and then opens the OTP screen with the
 * returned user. onCreate binds the views and calls init, which prefills phone and password from
 * any stored credentials, gives three spinners one shared selection listener and starts loading
 * states. Picking a real state fetches that state's cities. Each spinner list keeps a placeholder
 * entry at index 0, and the listener compares against its text to clear the matching selection.
 * The three selected-item fields are what onClickSignup reads to fill in the optional location
 * ids.
 */
package com.team.tradima.controllers.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.model.CityPoJo;
import com.team.tradima.model.Credentials;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.Region;
import com.team.tradima.model.StatePoJo;
import com.team.tradima.model.User;
import com.team.tradima.model.validations.Validator;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.UserDto;

import java.util.ArrayList;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.utilities.StringUtils;

/**
 * Registration screen that uses the inherited mUserSession, mUserServices, mValidations, onError
 * and loading calls, none of which are declared here.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.countryCodePicker)
    CountryCodePicker mCountryCodePicker;
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_password)
    EditText mInputPassword;
    @BindView(R.id.input_first_name)
    EditText mInputFirstName;
    @BindView(R.id.input_last_name)
    EditText mInputLastName;
    @BindView(R.id.input_referral_code)
    EditText mInputReferralCode;
    @BindView(R.id.sp_state)
    AppCompatSpinner mSpState;
    @BindView(R.id.sp_region)
    AppCompatSpinner mSpRegion;
    @BindView(R.id.sp_city)
    AppCompatSpinner mSpCity;

    /**
     * Backing lists shared with the adapters below; they are cleared and refilled in place, so
     * each adapter keeps the same list object and only needs notifyDataSetChanged.
     */
    private ArrayList<StatePoJo> mStatePoJos = new ArrayList<>();
    private ArrayList<Region> mRegions = new ArrayList<>();
    private ArrayList<CityPoJo> mCityPoJos = new ArrayList<>();

    private ArrayAdapter<StatePoJo> mStatePoJoArrayAdapter;
    private ArrayAdapter<Region> mRegionArrayAdapter;
    private ArrayAdapter<CityPoJo> mCityPoJoArrayAdapter;

    /**
     * Current real choice in each spinner, or null while its placeholder is shown; onClickSignup
     * sends an id only for the non-null ones.
     */
    private StatePoJo mSelectedState;
    private Region mSelectedRegion;
    private CityPoJo mSelectedCity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must run before init, which touches the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Runs before anything else, so stored phone and password are already filled in when the
        // form appears.
        setCredentials();

        // One listener serves all three spinners and tells them apart by the spinner's view id.
        AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (parent.getId()) {
                    case R.id.sp_state:
                        // The placeholder is recognised by text, compared case-insensitively with
                        // the string resource, so a real state whose name matched that text would
                        // count as no choice.
                        if (!((StatePoJo) parent.getItemAtPosition(position)).toString().equalsIgnoreCase(getString(R.string.select_state))) {
                            mSelectedState = (StatePoJo) parent.getItemAtPosition(position);
                            // A real state triggers a city fetch for its id, and the city list is
                            // replaced when the reply arrives.
                            getCities(mSelectedState);
                        } else {
                            // Going back to the placeholder clears the state and moves the city
                            // spinner to index 0, its placeholder; the city list itself is kept.
                            mSelectedState = null;
                            mSpCity.setSelection(0);
                        }
                        break;
                    case R.id.sp_city:
                        // Same placeholder test for cities; a real city is kept for the request.
                        if (!((CityPoJo) parent.getItemAtPosition(position)).toString().equalsIgnoreCase(getString(R.string.select_city)))
                            mSelectedCity = (CityPoJo) parent.getItemAtPosition(position);
                        else
                            mSelectedCity = null;
                        break;
                    case R.id.sp_region:
                        if (!((Region) parent.getItemAtPosition(position)).toString().equalsIgnoreCase(getString(R.string.select_region)))
                            mSelectedRegion = (Region) parent.getItemAtPosition(position);
                        else
                            mSelectedRegion = null;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // The state list starts empty, so the state spinner has no entries until updateStates adds
        // the placeholder and the fetched states.
        mStatePoJoArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mStatePoJos);
        mStatePoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpState.setAdapter(mStatePoJoArrayAdapter);
        mSpState.setOnItemSelectedListener(mOnItemSelectedListener);

        // Region and city lists begin with their placeholder at index 0, so each spinner opens on
        // an entry that means no choice.
        mRegions.add(new Region(getString(R.string.select_region)));
        mRegionArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mRegions);
        mRegionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpRegion.setAdapter(mRegionArrayAdapter);
        mSpRegion.setOnItemSelectedListener(mOnItemSelectedListener);

        mCityPoJos.add(new CityPoJo(getString(R.string.select_city)));
        mCityPoJoArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mCityPoJos);
        mCityPoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCity.setAdapter(mCityPoJoArrayAdapter);
        mSpCity.setOnItemSelectedListener(mOnItemSelectedListener);

        // Called last, after the adapters exist, because its reply writes through
        // mStatePoJoArrayAdapter.
        getStates();
    }

    private void setCredentials() {
        // When nothing is stored, the phone and password fields stay empty.
        Credentials credentials = mUserSession.getCredentials();
        if (credentials == null)
            return;
        mInputPhone.setText(credentials.getPhoneNumber());
        mInputPassword.setText(credentials.getPassword());
    }

    @OnClick({R.id.btn_log_in, R.id.btn_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_log_in:
                // Log in just closes this screen and returns to the activity below it.
                finish();
                break;
            case R.id.btn_sign_up:
                onClickSignup();
                break;
        }
    }

    private void onClickSignup() {
        /* Get the inputs */
        String first_name = StringUtils.getTextFromEditText(mInputFirstName);
        String last_name = StringUtils.getTextFromEditText(mInputLastName);
        String phone_number = StringUtils.getTextFromEditText(mInputPhone);
        String password = StringUtils.getTextFromEditText(mInputPassword);
        String referral_code = StringUtils.getTextFromEditText(mInputReferralCode);

        /* Create the model */
        UserDto loginDto = new UserDto();
        loginDto.setFirstName(first_name);
        loginDto.setLastName(last_name);
        loginDto.setPhone(phone_number);
        loginDto.setPassword(password);
        loginDto.setReferralCode(referral_code);
        loginDto.setCountryCode(mCountryCodePicker.getSelectedCountryCode());
        // Location ids are set only for real choices, and isValidSignUp decides whether missing
        // ones are accepted.
        if (mSelectedState != null) {
            loginDto.setStateId(mSelectedState.getId());
        }
        if (mSelectedRegion != null) {
            loginDto.setRegionId(mSelectedRegion.getId());
        }
        if (mSelectedCity != null) {
            loginDto.setCityId(mSelectedCity.getId());
        }
        /* Validate inputs */
        Validator validator = mValidations.isValidSignUp(loginDto);
        // On failure the validator's message is shown and no request is sent.
        if (!validator.isValid()) {
            onError(validator.getError());
            return;
        }
        /* Execute */
        signUpUserAsync(loginDto);
    }

    private void signUpUserAsync(final UserDto loginDto) {
        /* show loading */
        showLoading();
        // The request is asynchronous, and the loading indicator stays up until this callback
        // hides it.
        mUserServices.signUp(loginDto, new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseValue) {
                /* Hide loading */
                hideLoading();
                if (!responseValue.isExecuted()) {
                    // A failed call shows the response message and stays on the form.
                    onError(responseValue.getMessage());
                    return;
                }
                User user = responseValue.getValue();
                // The form's names, password, referral code and location ids are copied onto the
                // returned user, replacing whatever the server sent for them, before it moves on.
                user.setFirstName(loginDto.getFirstName());
                user.setLastName(loginDto.getLastName());
                user.setPassword(loginDto.getPassword());
                user.setReferralCode(loginDto.getReferralCode());
                user.setStateId(loginDto.getStateId());
                user.setCityId(loginDto.getCityId());
                user.setRegionId(loginDto.getRegionId());
                onUserSignUp(user);

            }
        });
    }

    private void onUserSignUp(User user) {
        /* Store variables */
        Bundle bundle = new Bundle();
        // The user travels to VerifyOtpActivity as a Serializable extra under this key.
        bundle.putSerializable("_user_model", user);

        ChangeActivityHelper.changeActivity(this, VerifyOtpActivity.class, bundle);
    }

    private void getStates() {
        /* Show loading */
        showLoading();
        mUserServices.getStates(new ResponseCallBackHandler<PagingModel<ArrayList<StatePoJo>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<StatePoJo>>> responseValue) {
                /* Hide loading */
                hideLoading();
                if (getActivity() == null) {
                    return;
                }
                // A failed fetch leaves the state list as it was and shows no error.
                if (!responseValue.isExecuted()) {
                    return;
                }

                PagingModel<ArrayList<StatePoJo>> statePoJoResponse = responseValue.getValue();
                updateStates(statePoJoResponse.getData());
            }
        });
    }


    /**
     * Rebuilds the state list with the placeholder first, so index 0 keeps meaning no state.
     */
    private void updateStates(ArrayList<StatePoJo> states) {
        if (getActivity() == null) {
            return;
        }
        mStatePoJos.clear();
        mStatePoJos.add(new StatePoJo(getString(R.string.select_state)));
        mStatePoJos.addAll(states);
        mStatePoJoArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Same rebuild for regions, keeping the region placeholder at index 0.
     */
    private void updateRegions(ArrayList<Region> regionResponse) {
        if (getActivity() == null) {
            return;
        }
        mRegions.clear();
        mRegions.add(new Region(getString(R.string.select_region)));
        mRegions.addAll(regionResponse);
        mRegionArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches cities for the given state's id; a failed call or a null body leaves the current
     * city list in place.
     */
    private void getCities(StatePoJo statePoJo) {
        mUserServices.getCities(statePoJo.getId(), new ResponseCallBackHandler<PagingModel<ArrayList<CityPoJo>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<CityPoJo>>> responseValue) {
                /* Hide loading */
                hideLoading();
                if (!responseValue.isExecuted()) {
                    return;
                }
                PagingModel<ArrayList<CityPoJo>> citiesResponse = responseValue.getValue();
                if (citiesResponse != null) {
                    updateCities(citiesResponse.getData());
                }
            }
        });

    }

    /**
     * Replaces the city list with the placeholder followed by the fetched cities.
     */
    private void updateCities(ArrayList<CityPoJo> cityResponse) {
        mCityPoJos.clear();
        mCityPoJos.add(new CityPoJo(getString(R.string.select_city)));
        mCityPoJos.addAll(cityResponse);
        mCityPoJoArrayAdapter.notifyDataSetChanged();
        // A city of the state chosen before is dropped with its list.
        if (!mCityPoJos.contains(mSelectedCity)) {
            mSelectedCity = null;
            mSpCity.setSelection(0);
        }
    }
}
