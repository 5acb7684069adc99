/*
 * Declares only getAddress and getLatLng, while Play services' Place also has getId, getName and
 * more.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' Place (the place picker was withdrawn and is not served): a picked
 * address and its coordinates.
 */
public interface Place {
    CharSequence getAddress();

    LatLng getLatLng();
}
