/*
 * Base location-aware activity that gives empty bodies to the title, fragment-interaction, user,
 * network, finish and refresh hooks. It shows errors in an information dialog and copies each
 * location update into the user session as a LatLng.
 */
package com.team.tradima.controllers.abstracts;

import android.annotation.SuppressLint;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.team.tradima.model.User;

import java.util.List;

import net.dalralor.common.listeners.OnFragmentInteractionListener;
import net.dalralor.common.listeners.OnTitleChangeListener;

@SuppressLint("Registered")
public class LocationAwareActivity extends LocationAwareBaseActivity implements OnTitleChangeListener, OnFragmentInteractionListener {

    @Override
    public void onTitleChange(String title) {
    }

    @Override
    public void onFragmentInteraction(Object o) {
    }

    @Override
    public void onFragmentInteraction(int option) {
    }

    @Override
    protected void onUserContentChangeListener(User user) {
    }

    @Override
    protected void onNetworkChange(boolean state) {
    }

    @Override
    protected void onFinishCalled(List<String> list) {
    }

    @Override
    protected void onSwipeRefresh() {
    }

    @Override
    protected void onActivityRefresh() {
    }

    public void onError(String response) {
        showInformationDialog(response);
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Only latitude and longitude are kept; accuracy, time and the other Location fields are
        // dropped. mUserSession comes from the parent class.
        mUserSession.updateLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
