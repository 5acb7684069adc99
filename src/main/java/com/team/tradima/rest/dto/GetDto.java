/*
 * Holds a position and a search distance that getFieldsMap turns into a field map through
 * RestParser.createFieldsMap.
 */
package com.team.tradima.rest.dto;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.rest.RestParser;

import java.io.Serializable;
import java.util.HashMap;

public class GetDto implements Serializable,DtoToHashMap {

    @Expose(serialize = true, deserialize = true)
    @SerializedName("longitude")
    private double mLongitude;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("latitude")
    private double mLatitiude;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("distance")
    private double mDistance = 999;


    public GetDto() {
    }


    /**
     * Both coordinates come from this one call; a null LatLng throws NullPointerException.
     */
    public void setLatLng(LatLng latLng) {
        mLatitiude = latLng.latitude;
        mLongitude = latLng.longitude;
    }

    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }


}
