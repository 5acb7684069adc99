/*
 * Shows nearby customers as markers on a Google map and opens a customer's detail screen from a
 * marker's info window. init places a SupportMapFragment in the layout's frame and asks the server
 * for users near the session location. The map callback and the server response can arrive in
 * either order, so each draws markers from the shared mUserModels list once the map exists. Moving
 * the camera more than 999 meters from the last queried point fetches users around the new center
 * without a loading indicator. Two maps, keyed by marker id and by user id, keep each user to one
 * marker and lead a tapped marker back to its user.
 */
package com.team.tradima.controllers.ui.customer.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.ui.customer.CustomerDetail;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.GetDto;
import com.team.tradima.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.logger.AppLogger;

public class CustomerMapFragment extends BaseFragment {
    public static final String TAG = CustomerMapFragment.class.getSimpleName();

    /**
     * Created once per fragment instance, so getMapAsync is registered only the first time, even
     * if the view is created again.
     */
    private SupportMapFragment mapFragment;
    private ArrayList<User> mUserModels = new ArrayList<>();

    private GoogleMap mGoogleMap;
    /**
     * Marker id to user, read when an info window is clicked.
     */
    private HashMap<String, User> mMarkerSet = new HashMap<>();
    /**
     * User id, as a string, to that user's marker; used to skip drawing a second marker for a user
     * already shown.
     */
    private HashMap<String, Marker> mMarkerUserSet = new HashMap<>();
    /**
     * Center of the last nearby query started by a camera move; null until the camera first moves.
     */
    private LatLng mCurrentArea;

    public static CustomerMapFragment newInstance() {
        CustomerMapFragment customerMapFragment = new CustomerMapFragment();
        Bundle bundle = new Bundle();
        customerMapFragment.setArguments(bundle);
        return customerMapFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    private void init() {
        // Only the user list is cleared here; the two marker maps keep their entries.
        mUserModels.clear();

        initGoogleMap();
        // With no session location, getCustomerList returns without sending a request.
        getCustomerList(mUserSession.getLatLng());
    }

    private void initGoogleMap() {
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;

                    setGoogleMapSettings();
                    bindListeners();

                    LatLng latLng = mUserSession.getLatLng();

                    if (latLng != null) {
                        // Zoom level 15 is applied only when the session has a location.
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
                    }

                    // Covers a server response that arrived before the map was ready and so drew
                    // nothing then.
                    if (mUserModels.size() > 0)
                        updateGoogleMarkers(mUserModels);
                }
            });
        }

        // The replace runs every time init does, also when the existing map fragment is reused.
        getChildFragmentManager().beginTransaction().replace(R.id.customer_map_frame_layout, mapFragment).commit();

    }

    private void setGoogleMapSettings() {
        mGoogleMap.getUiSettings().setCompassEnabled(true);
        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);

        // The UI settings above are applied even when detached; only the my-location layer depends
        // on the activity.
        if (getActivity() == null) return;
        // Either fine or coarse location permission is enough; with neither, the my-location layer
        // stays off.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mGoogleMap.setMyLocationEnabled(true);
    }

    private void bindListeners() {

        mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The user comes from mMarkerSet, filled by updateGoogleMarkers for every marker
                // it draws.
                User user = mMarkerSet.get(marker.getId());

                Bundle bundle = new Bundle();
                bundle.putSerializable("_user_model", user);

                if (getActivity() != null)
                    ChangeActivityHelper.changeActivity(getActivity(), CustomerDetail.class, bundle);

            }
        });

        mGoogleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                AppLogger.Logger.error("onCameraMoveStarted", "onCameraMoveStarted: " + i);
            }
        });

        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                AppLogger.Logger.error("onCameraMove", "onCameraMove");
                LatLng latLng = mGoogleMap.getCameraPosition().target;

                // On the first move the reference point is the current center, so the distance is
                // 0 and no request is made.
                if (mCurrentArea == null) mCurrentArea = latLng;

                double meters = Utils.getDistanceBetweenLatlng(latLng, mCurrentArea);
                // Example: a distance of 1200 moves the reference point to the new center and
                // fetches users there; a distance of 500 does nothing.
                if (meters > 999) {
                    mCurrentArea = latLng;
                    getCustomerList(false, mCurrentArea);
                }
            }
        });

        mGoogleMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                AppLogger.Logger.error("onCameraMoveCanceled", "onCameraMoveCanceled");
            }
        });
    }

    private void getCustomerList(LatLng latLng) {
        getCustomerList(true, latLng);
    }

    private void getCustomerList(final boolean showLoading, LatLng latLng) {
        // No location means no request and no loading indicator.
        if (latLng == null) return;

        if (showLoading)
            showLoading();

        GetDto getDto = new GetDto();
        getDto.setLatLng(latLng);

        mUserServices.getNearByUsers(getDto, new ResponseCallBackHandler<ArrayList<User>>() {
            /**
             * This is a main method which defines the callback response.
             *
             * @param responseHandler contains the return callback of any action performed.
             */
            @Override
            public void returnResponse(ResponseHandler<ArrayList<User>> responseHandler) {
                // The indicator is hidden only when this call showed it, so camera-move requests
                // leave it alone.
                if (showLoading) hideLoading();

                if (responseHandler.isExecuted()) {
                    ArrayList<User> users = responseHandler.getValue();
                    // Results are appended, so users in overlapping areas can appear in the list
                    // more than once.
                    mUserModels.addAll(users);

                    // The whole list is drawn each time; users already shown are found in
                    // mMarkerUserSet, so they get no new marker.
                    updateGoogleMarkers(mUserModels);

                } else onError(responseHandler.getMessage());
            }
        });
    }

    private void updateGoogleMarkers(ArrayList<User> userModels) {
        //Drawing the markers on the map
        if (mGoogleMap != null) {
            for (int i = 0; i < userModels.size(); i++) {
                User user = userModels.get(i);
                Marker marker = addMarker(user);
                // Users without coordinates get no marker and are not added to mMarkerSet.
                if (marker != null)
                    mMarkerSet.put(marker.getId(), user);
            }
        }
    }

    private Marker addMarker(User user) {
        // For a user already shown, the existing marker is returned and no new one is added.
        if (mMarkerUserSet.containsKey(String.valueOf(user.getId())))
            return mMarkerUserSet.get(String.valueOf(user.getId()));

        LatLng latLng = user.getLatLng();
        // Nothing is stored for a user without coordinates, so a later call tries again.
        if (latLng == null) return null;

        Marker mMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(user.getFullName()));
        mMarkerUserSet.put(String.valueOf(user.getId()), mMarker);

        return mMarker;
    }
}
