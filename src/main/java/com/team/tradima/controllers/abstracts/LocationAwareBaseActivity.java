/*
 * Ties location tracking to the activity lifecycle. onCreate gets the LocationManager and asks for
 * fine and coarse location if neither is granted. onResume and the permission answer both try to
 * start listening, and onPause stops it. startListening and stopListening share the mListening
 * flag, so the listener is registered at most once and removed only when it is registered.
 * Subclasses get the newest cached fix as soon as listening starts, then each live update.
 * setLocationUpdates(false) stops delivery and also keeps later resumes from starting it again.
 */
package com.team.tradima.controllers.abstracts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base for screens that follow the device position: asks for the location permission and, while
 * the screen is resumed and updates are on (the default), delivers each fix from the
 * LocationManager to onLocationUpdate.
 */
public abstract class LocationAwareBaseActivity extends SimpleBaseActivity {
    /**
     * Request code that lets onRequestPermissionsResult recognise the answer to this class's own
     * permission request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1313;
    /**
     * Passed to requestLocationUpdates as the minimum time and distance between updates: 10
     * seconds and 10 metres.
     */
    private static final long MIN_TIME_MILLIS = 10000;
    private static final float MIN_DISTANCE_METERS = 10;
    /**
     * The subclass's wish for updates; mListening holds whether the listener is actually
     * registered, and startListening needs both to allow it.
     */
    private boolean mLocationUpdates = true;
    private boolean mListening;
    private LocationManager mLocationManager;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationUpdate(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public abstract void onLocationUpdate(Location location);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopListening();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether or not anything was granted; startListening checks the permission again and
        // returns if none was given.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            startListening();
        }
    }

    /**
     * Turns the delivery of fixes on or off.
     */
    public void setLocationUpdates(boolean enable) {
        mLocationUpdates = enable;
        if (enable) {
            startListening();
        } else {
            stopListening();
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    private void startListening() {
        // Returns without effect when updates are off, the listener is already registered, neither
        // permission is held, or the activity is finishing. The permission check here is why the
        // lint warning is suppressed.
        if (!mLocationUpdates || mListening || !hasLocationPermission() || isFinishing()) {
            return;
        }
        mListening = true;
        Location lastKnown = null;
        // Registers on every enabled provider and keeps the cached fix with the latest time. For
        // example, a GPS fix at time 1000 and a network fix at 2000 give the network fix.
        for (String provider : mLocationManager.getProviders(true)) {
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, mLocationListener);
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        // The cached fix goes out at once, so the subclass has a position before the first live
        // update; nothing is sent if no provider has one.
        if (lastKnown != null) {
            onLocationUpdate(lastKnown);
        }
    }

    private void stopListening() {
        // The guard means removeUpdates runs only after a registration, for example when onPause
        // follows a resume that had no permission.
        if (mListening) {
            mListening = false;
            mLocationManager.removeUpdates(mLocationListener);
        }
    }
}
