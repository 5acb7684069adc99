package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' place picker (withdrawn, not served; a device service): build() asks
 * the host for a place, and getPlace() reads the picked place back from the result Intent's
 * "address", "latitude" and "longitude" extras.
 */
public class PlacePicker {

    public static Place getPlace(Context context, Intent data) {
        final CharSequence address = data.getCharSequenceExtra("address");
        final LatLng latLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        /**
         * Never throws and returns an Intent with only an action, whereas Play services throws
         * these exceptions when its services are missing or need repair.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }
}
