/*
 * Shows the jobs returned by the server as markers on a Google map, and opens a job's detail
 * screen when its marker's info window is tapped. When the view is created, init attaches a child
 * SupportMapFragment and starts the job request; the map and the response can arrive in either
 * order. Whichever comes second draws the markers: updateGoogleMarkers does nothing while
 * mGoogleMap is null, and onMapReady then draws the stored mJobModels. Two maps share the marker
 * state: one stops a job from getting two markers and lets every marker be removed on refresh, and
 * the other finds the job behind a tapped marker.
 */
package com.team.tradima.controllers.ui.jobs;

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
import com.team.tradima.model.JobModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.logger.AppLogger;

public class JobMapFragment extends BaseFragment {

    public static final String TAG = JobMapFragment.class.getSimpleName();;

    private GoogleMap mGoogleMap;

    private SupportMapFragment mapFragment;

    /**
     * Marker id to job, read by the info-window click listener; entries are added only in
     * updateGoogleMarkers.
     */
    private HashMap<String, JobModel> mMarkerSet=new HashMap<>();

    /**
     * Job id, as a string, to its marker; addMarker uses it to skip jobs already drawn, and
     * updateJobList uses it to remove every marker.
     */
    private HashMap<String, Marker> mMarkerJobSet=new HashMap<>();

    private LatLng mCurrentArea;

    /**
     * Latest job list from the server, kept so that onMapReady can draw jobs that arrived before
     * the map was ready.
     */
    private ArrayList<JobModel> mJobModels = new ArrayList<>();

    // Factory Method
    public static JobMapFragment newInstance() {
        JobMapFragment fragment = new JobMapFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after super so the fragment's view exists, because the map fragment is placed
        // into customer_map_frame_layout inside it.
        init();
    }

    private void init() {
        // With the list cleared, onMapReady draws nothing until the new response fills it again.
        mJobModels.clear();
        initGoogleMap();
        getJobsList(mUserSession.getLatLng());
    }

    private void initGoogleMap() {
        // The SupportMapFragment and its ready callback are created once per fragment instance;
        // later calls attach the same map fragment again through replace.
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
                        // Zoom level 15 around the session location; with no location the camera
                        // is left where the map puts it.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    }
                    // Covers a response that came before the map: updateGoogleMarkers skipped
                    // drawing then, because mGoogleMap was still null.
                    if(mJobModels.size()>0)
                    updateGoogleMarkers(mJobModels);
                }
            });
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.customer_map_frame_layout, mapFragment)
                .commit();

    }

    private void setGoogleMapSettings() {
        mGoogleMap.getUiSettings().setCompassEnabled(true);
        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
        // The UI settings above are applied first, so they still hold when a detached fragment
        // returns here without the location layer.
        if (getActivity() == null)
            return;

        // Either fine or coarse permission is enough; with neither, the my-location layer stays
        // off, because setMyLocationEnabled needs one of them.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
    }


    private void bindListeners() {
        mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                // When two jobs in one list share an id, this returns the later one, while the
                // marker title shows the first.
                JobModel jobModel = mMarkerSet.get(marker.getId());
                Bundle data = new Bundle();
                // JobModel must be Serializable to go into the bundle; the detail screen receives
                // it under the "_JOB_MODEL" key.
                data.putSerializable("_JOB_MODEL", jobModel);
                if (getActivity() != null)
                    ChangeActivityHelper.changeActivity(getActivity(), JobDetail.class, data);
            }
        });


        mGoogleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // The camera listeners only log; i is the reason code the map passes for the move.
                AppLogger.Logger.error("onCameraMoveStarted", "onCameraMoveStarted: " + i);
            }
        });
        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                AppLogger.Logger.error("onCameraMove", "onCameraMove");

            }
        });
        mGoogleMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {
            @Override
            public void onCameraMoveCanceled() {
                AppLogger.Logger.error("onCameraMoveCanceled", "onCameraMoveCanceled");
            }
        });
    }

    private void updateGoogleMarkers(ArrayList<JobModel> jobs) {
        // Before the map is ready nothing is drawn, and onMapReady draws the stored list later.
        if (mGoogleMap != null) {
            for (int i = 0; i < jobs.size(); i++) {
                JobModel job = jobs.get(i);
                Marker newMarker = addMarker(job);
                if (newMarker != null) {
                    // For a repeated job id addMarker returns the existing marker, so this put
                    // maps that marker to the later job.
                    mMarkerSet.put(newMarker.getId(), job);
                }
            }
        }
    }

    private Marker addMarker(JobModel job) {

        // A job already on the map keeps its marker, and its position and title are not updated.
        // For example, drawing job id 7 twice from one response adds only one marker.
        if (mMarkerJobSet.containsKey(String.valueOf(job.getId()))) {
            return mMarkerJobSet.get(String.valueOf(job.getId()));
        }
        LatLng latLng = job.getLatLng();
        // Jobs without coordinates get no marker and are kept in neither map.
        if(latLng==null) return null;

        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(job.getFullName()));
        mMarkerJobSet.put(String.valueOf(job.getId()), marker);

        return marker;
    }

    private void getJobsList(LatLng latLng) {
        // The short form always shows the loading indicator.
        getJobsList(true, latLng);
    }

    private void getJobsList(final boolean showLoading, LatLng latLng) {
        // With no location, no request is made and no loading indicator appears.
        if(latLng==null) return;
        if (showLoading) showLoading();
        mUserServices.getJobs(new ResponseCallBackHandler<ArrayList<JobModel>>() {
            @Override
            public void returnResponse(ResponseHandler<ArrayList<JobModel>> responseHandler) {
                // The indicator is hidden before either outcome is handled, which pairs it with
                // the show call above.
                if (showLoading) hideLoading();
                if (responseHandler.isExecuted()) {
                    // On failure the message goes to onError, and the existing markers and list
                    // stay as they were.
                    updateJobList(responseHandler.getValue());
                } else onError(responseHandler.getMessage());
            }
        });
    }

    /**
     * The stored list and the markers are replaced, so jobs missing from the new list lose their
     * markers.
     */
    private void updateJobList(ArrayList<JobModel> jobModels) {
        mJobModels.clear();
        mJobModels.addAll(jobModels);
        // Markers are taken off the map before the maps are cleared, because afterwards nothing
        // would refer to them.
        for (Marker marker : mMarkerJobSet.values()) marker.remove();
        mMarkerJobSet.clear();
        mMarkerSet.clear();
        // Redraws from the stored list; if the map is not ready yet, onMapReady draws it later.
        updateGoogleMarkers(mJobModels);
    }

}
