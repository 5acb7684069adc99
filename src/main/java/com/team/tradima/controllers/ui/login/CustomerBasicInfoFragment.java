/*
 * Shows the customer basic-info step of profile setup and sends the result to the server. Once the
 * view exists, init() sets up the two segment controls and three spinners, then loads states;
 * picking a real state loads that state's cities, and the date and place pickers fill fields the
 * form reads later. The add button copies the form and the selections into the shared mUserDto,
 * and saveProfileAsync() sends it through updateUser. On success an information dialog is shown,
 * and its button moves the host ProfileSetupActivity on to the next step. Every asynchronous
 * callback checks that the fragment is still attached before touching views.
 */
package com.team.tradima.controllers.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.dalralor.common.pickers.DatePickerFragment;
import net.dalralor.common.utilities.StringUtils;
import net.dalralor.customwidgets.widget.segmentview.SegmentView;

/**
 * Must be hosted by a ProfileSetupActivity (an AppCompatActivity), because the save, location and
 * next-step code casts getActivity() to it.
 */
public class CustomerBasicInfoFragment extends BaseFragment {
	public static final String TAG = CustomerBasicInfoFragment.class.getSimpleName();
	private static final String KEY_STEP = "_key_step";
	private static final int PLACE_PICKER_REQUEST = 201;
	/**
	 * A single instance that the add button fills in place before each save request.
	 */
	UserDto mUserDto = new UserDto();
	@BindView(R.id.input_email)
	EditText mInputEmail;
	@BindView(R.id.sp_state)
	AppCompatSpinner mSpState;
	@BindView(R.id.sp_city)
	AppCompatSpinner mSpCity;
	@BindView(R.id.input_address)
	EditText mInputAddress;
	@BindView(R.id.input_zipcode)
	EditText mInputZipcode;
	@BindView(R.id.input_dob)
	EditText mInputDob;
	@BindView(R.id.segment_marital_status)
	SegmentView mSegmentMaritalStatus;
	@BindView(R.id.segment_gender)
	SegmentView mSegmentGender;
	@BindView(R.id.input_anniversary)
	EditText mInputAnniversary;
	@BindView(R.id.btn_add_customer)
	AppCompatButton mBtnAddCustomer;
	@BindView(R.id.sp_region)
	AppCompatSpinner mSpRegion;
	private int mStep;
	private Unbinder unbinder;
	private ArrayList<StatePoJo> mStatePoJos = new ArrayList<>();
	private ArrayList<CityPoJo> mCityPoJos = new ArrayList<>();
	private ArrayList<Region> mRegions = new ArrayList<>();
	private ArrayAdapter<StatePoJo> mStatePoJoArrayAdapter;
	private ArrayAdapter<CityPoJo> mCityPoJoArrayAdapter;
	private ArrayAdapter<Region> mRegionArrayAdapter;
	/**
	 * The three selections are null while the placeholder row of their spinner is selected.
	 */
	private CityPoJo mSelectedCity;
	private StatePoJo mSelectedState;
	private Region mSelectedRegion;
	/**
	 * Holds the picked birth date as yyyy-MM-dd for the server, and stays null until the picker is
	 * used.
	 */
	private String mDob;
	private String mAnniversary;
	/**
	 * Set only by a successful place-picker result, and takes precedence over the activity's
	 * location when coordinates are sent.
	 */
	private Place mSelectedPlace;

	public CustomerBasicInfoFragment() {
    }

    /**
     * Puts the step into the arguments Bundle so that onCreate can read it back.
     */
    public static CustomerBasicInfoFragment newInstance(int step) {
		Bundle args = new Bundle();
		args.putInt(KEY_STEP, step);
		CustomerBasicInfoFragment fragment = new CustomerBasicInfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the public constructor is used directly, and then mStep keeps
		// its default of 0.
		if (getArguments() != null) {
			mStep = getArguments().getInt(KEY_STEP);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_customer_basic_info, container, false);
		// Assigns the @BindView fields and click handlers; the returned Unbinder is released in
		// onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs only here because init() uses the views bound in onCreateView.
		init();
	}

	private void init() {
		initSegment();
		// Keeps the keyboard from opening, so a tap reaches onViewClicked and the text is set only
		// by the pickers.
		mInputDob.setFocusable(false);
		mInputAnniversary.setFocusable(false);
		preparePhoneLayout();
		prepareSpinners();
		// Must run after prepareSpinners(), because updateStates notifies the adapter that
		// prepareSpinners() creates.
		getStates();
	}

    private void initSegment() {
        // ContextCompat.getColor below needs a Context, so without an activity neither segment is
        // set up.
        if (getActivity() == null) return;
        String[] buttons = {"Single", "Married"};
        mSegmentMaritalStatus.setButtons(buttons)
                .setButtonHeight(mUtils.dpToPx(38))
                .setButtonTextSize(16)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setCheckedPosition(0)
                .setDividerWidth(mUtils.dpToPx(1))
                .setOnCheckedChangeListener(new SegmentView.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(int position) {
                        // Position 0 ("Single") hides the anniversary field and position 1
                        // ("Married") shows it; hiding it does not clear mAnniversary.
                        mInputAnniversary.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                    }
                })
                .apply();

        String[] buttons2 = {"Male", "Female"};
        mSegmentGender.setButtons(buttons2)
                .setButtonHeight(mUtils.dpToPx(38))
                .setButtonTextSize(16)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setCheckedPosition(0)
                .setDividerWidth(mUtils.dpToPx(1))
                .setOnCheckedChangeListener(new SegmentView.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(int position) {

                    }
                })
                .apply();
    }

	private void prepareSpinners() {
		// One listener serves all three spinners and tells them apart by the id of the parent
		// view.
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch (parent.getId()) {
					case R.id.sp_city:
						// The placeholder row is found by comparing its text, case-insensitively,
						// with the localized prompt, so a real item with the same name would count
						// as no selection.
						if (!parent.getItemAtPosition(position).toString().equalsIgnoreCase(
								getString(R.string.select_city))) {
							mSelectedCity = (CityPoJo) parent.getItemAtPosition(position);
						} else {
							mSelectedCity = null;
						}

						break;
					case R.id.sp_state:
						if (!parent.getItemAtPosition(position).toString().equalsIgnoreCase(
								getString(R.string.select_state))) {
							mSelectedState = (StatePoJo) parent.getItemAtPosition(position);
							// Every real state selection starts a new city request, and the city
							// list is replaced when the answer arrives.
							getCities(mSelectedState);
						} else {
							mSelectedState = null;
							// Only the city selection is reset, so the previous state's cities
							// stay in the list.
							mSpCity.setSelection(0);
						}
						break;
					case R.id.sp_region:
						if (!parent.getItemAtPosition(position).toString().equalsIgnoreCase(
								getString(R.string.select_region))) {
							mSelectedRegion = (Region) parent.getItemAtPosition(position);
						} else {
							mSelectedRegion = null;
						}
						break;
				}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // The adapters wrap the field lists directly, so later changes to a list appear in the
        // spinner once notifyDataSetChanged() is called.
        mStatePoJoArrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, mStatePoJos);
        mStatePoJoArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpState.setAdapter(mStatePoJoArrayAdapter);
        mSpState.setOnItemSelectedListener(listener);

		// The region list starts with only its placeholder, while the state and city lists stay
		// empty until a response fills them.
		mRegions.add(new Region(getString(R.string.select_region)));
		mRegionArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
				mRegions);
		mRegionArrayAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		mSpRegion.setAdapter(mRegionArrayAdapter);
		mSpRegion.setOnItemSelectedListener(listener);

		mCityPoJoArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mCityPoJos);
		mCityPoJoArrayAdapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		mSpCity.setAdapter(mCityPoJoArrayAdapter);
		mSpCity.setOnItemSelectedListener(listener);
	}

	private void getStates() {
		mUserServices.getStates(new ResponseCallBackHandler<PagingModel<ArrayList<StatePoJo>>>() {
			@Override
			public void returnResponse(ResponseHandler<PagingModel<ArrayList<StatePoJo>>> handler) {
				// The answer can arrive after the fragment has left its activity, and getString or
				// the adapter would then fail.
				if (getActivity() == null) return;

				if (handler.isExecuted()) {
					PagingModel<ArrayList<StatePoJo>> pagingModel = handler.getValue();
					// If the request did not execute, the state spinner keeps its empty list.
					updateStates(pagingModel.getData());
				}
			}
		});
	}

	private void updateRegions(ArrayList<Region> model) {
		if (getActivity() == null) return;

		mRegions.clear();
		mRegions.add(new Region(getString(R.string.select_region)));
		mRegions.addAll(model);
		mRegionArrayAdapter.notifyDataSetChanged();
	}

	private void getCities(StatePoJo statePoJo) {
		// Cities are requested by the id of the selected state.
		mUserServices.getCities(statePoJo.getId(),
				new ResponseCallBackHandler<PagingModel<ArrayList<CityPoJo>>>() {
					@Override
					public void returnResponse(
							ResponseHandler<PagingModel<ArrayList<CityPoJo>>> handler) {
						hideLoading();
						// The user may have left and the view been unbound before the answer came.
						if (getView() == null) return;
						if (handler.isExecuted()) {
							PagingModel<ArrayList<CityPoJo>> pagingModel = handler.getValue();
							if(pagingModel != null) {
								updateCities(pagingModel.getData());
							}
						}
					}
				});
	}

	private void updateCities(ArrayList<CityPoJo> cities) {
		// Rebuilds the list with the prompt at index 0: for example, 3 cities yield 4 rows, with
		// the real cities at indexes 1 to 3.
		mCityPoJos.clear();
		mCityPoJos.add(new CityPoJo(getString(R.string.select_city)));
		mCityPoJos.addAll(cities);
		mCityPoJoArrayAdapter.notifyDataSetChanged();
		// Puts the prompt row back on screen so that a city from the previous state is not shown
		// as selected.
		mSpCity.setSelection(0);
	}

	private void updateStates(ArrayList<StatePoJo> data) {
		// getString needs an attached fragment.
		if (getActivity() == null) return;

		mStatePoJos.clear();
		mStatePoJos.add(new StatePoJo(getString(R.string.select_state)));
		mStatePoJos.addAll(data);
		mStatePoJoArrayAdapter.notifyDataSetChanged();
	}

	@OnClick({R.id.btn_add_customer, R.id.input_anniversary, R.id.input_dob})
	public void onViewClicked(View view) {
		// Each of these three views has its own listener in the binding class, and every listener
		// calls this method.
		switch (view.getId()) {
			case R.id.btn_add_customer:
				onAddCustomerClick();
				break;
			case R.id.input_anniversary:
				showAnniversaryPicker();
				break;
			case R.id.input_dob:
				showDobPicker();
				break;
		}
	}

	public void onAddCustomerClick() {
		// Only these three values are read from the typed text; the dates and selections come from
		// fields set earlier.
		String email = StringUtils.getTextFromEditText(mInputEmail);
		String address = StringUtils.getTextFromEditText(mInputAddress);
		String zipcode = StringUtils.getTextFromEditText(mInputZipcode);

		// mUserDto is a field reused across clicks. A region or coordinates set by an earlier
		// attempt stay in it when the current selection is null; a city or state is sent as 0.
		// Name and phone always come from mUser; only the other values come from this form.
		mUserDto.setId(mUser.getId());
		mUserDto.setFirstName(mUser.getFirstName());
		mUserDto.setLastName(mUser.getLastName());
		mUserDto.setEmail(email);
		mUserDto.setPhone(mUser.getMobile());
		mUserDto.setAddress(address);
		mUserDto.setZipcode(zipcode);
		mUserDto.setDob(mDob);
		mUserDto.setAnniversary(mAnniversary);

		// A city id of 0 is sent when no real city is selected; for example, the prompt row gives
		// 0, while a city with id 14 gives 14.
		if (mSelectedCity != null &&
				!mSelectedCity.getName()
				.equalsIgnoreCase(getString(R.string.select_city))) {
			mUserDto.setCityId(mSelectedCity.getId());
		} else {
			mUserDto.setCityId(0);
		}

        if (mSelectedRegion != null &&
                !mSelectedRegion.getName()
                        .equalsIgnoreCase(getString(R.string.select_state))) {
            mUserDto.setRegionId(mSelectedRegion.getId());
        }

        if (mSelectedState != null &&
                !mSelectedState.getName()
                        .equalsIgnoreCase(getString(R.string.select_state))) {
            mUserDto.setStateId(mSelectedState.getId());
        } else {
            mUserDto.setStateId(0);
        }

        // If a place was picked but has no LatLng, the coordinates already in mUserDto are left
        // unchanged and the activity's location is not used.
        if(mSelectedPlace != null) {
			if (mSelectedPlace.getLatLng() != null) {
				mUserDto.setLat(mSelectedPlace.getLatLng().latitude);
				mUserDto.setLng(mSelectedPlace.getLatLng().longitude);
			}
		} else {
        	// Falls back to the location held by the host activity and sends nothing new if that
        	// location is null.
        	ProfileSetupActivity activity = (ProfileSetupActivity) getActivity();
        	if (activity != null && activity.mLocation != null) {
				mUserDto.setLat(activity.mLocation.getLatitude());
				mUserDto.setLng(activity.mLocation.getLongitude());
			}
		}

		saveProfileAsync();
	}

	private void showDobPicker() {
		showDatePicker(new DatePickerFragment.OnDateListener() {
			@Override
			public void onDateSelected(Calendar calendar) {
				// The same date is formatted twice: once for display, e.g. Mar-05-1990, and once
				// for the server, as 1990-03-05. Locale.ENGLISH keeps the month names and digits
				// independent of the device locale.
				SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH);
				String viewDate = format.format(calendar.getTimeInMillis());

				format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				mDob = format.format(calendar.getTimeInMillis());

				mInputDob.setText(viewDate);
			}
		});
	}

	private void showAnniversaryPicker() {
		showDatePicker(new DatePickerFragment.OnDateListener() {
			@Override
			public void onDateSelected(Calendar calendar) {
				SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH);
				String viewDate = format.format(calendar.getTimeInMillis());

				format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				mAnniversary = format.format(calendar.getTimeInMillis());

				mInputAnniversary.setText(viewDate);
			}
		});
	}

	/**
	 * Both pickers use the DATE_BIRTH picker type and are shown through the host's support
	 * FragmentManager.
	 */
	private void showDatePicker(DatePickerFragment.OnDateListener listener) {
		DatePickerFragment newFragment = DatePickerFragment.newInstance(
				DatePickerFragment.PickerType.DATE_BIRTH);
		newFragment.setOnDateListener(listener);
		newFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),
				DatePickerFragment.TAG);
	}

	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are null, so late callbacks have to check getView() or
        // getActivity() first.
        unbinder.unbind();
    }

	private void preparePhoneLayout() {
	}

	public void saveProfileAsync() {
		// Paired with hideLoading() in the callback, which runs before the attachment check so the
		// indicator is cleared even after detaching.
		showLoading();
		mUserServices.updateUser(mUserDto, new ResponseCallBackHandler<User>() {
			@Override
			public void returnResponse(ResponseHandler<User> handler) {
				hideLoading();
				if (getActivity() == null) return;
				if (handler.isExecuted()) {
					showInformationDialog(getString(R.string.information_saved),
							new InterfaceHelper.OnButtonClickListener() {
								@Override
								public void onClick() {
									// The flow advances only when the user taps the dialog's
									// button, not when the request itself succeeds.
									gotoNextStep();
								}
							});
				} else {
					onError(handler.getMessage());
				}
			}
		});
	}

	private void gotoNextStep() {
		if (getActivity() == null) return;
		ProfileSetupActivity activity = (ProfileSetupActivity) getActivity();
		// Passes the fixed step number 6 to the host activity.
		activity.nextStep(6);
	}

	@OnClick(R.id.img_pic_location)
	public void onClickLocation() {
		showAddressPicker();
	}

	private void showAddressPicker() {
		if (getActivity() == null) return;
		PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
		try {
			// The picked place comes back in onActivityResult under PLACE_PICKER_REQUEST.
			startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
		} catch (GooglePlayServicesRepairableException e) {
			// A repairable Play Services state shows the library's own error dialog instead of the
			// picker.
			GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), getActivity(), 0).show();
		} catch (GooglePlayServicesNotAvailableException e) {
			Toast.makeText(getActivity(), "Google Play Services is not available.",
					Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled picks leave mSelectedPlace and the address unchanged.
		if (requestCode == PLACE_PICKER_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				if (getActivity() == null) return;
				mSelectedPlace = PlacePicker.getPlace(getActivity(), data);
				// Replaces any typed address, and that text is what onAddCustomerClick sends as
				// the address.
				mInputAddress.setText(mSelectedPlace.getAddress());
			}
		}
	}
}
