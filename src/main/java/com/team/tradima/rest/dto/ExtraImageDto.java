/*
 * Carries a user id, an optional position and two optional photos for a multipart upload.
 * getMultiPartRequestBody hands the object itself to RestParser, which turns its fields into form
 * parts, sending the File fields as file parts.
 */
package com.team.tradima.rest.dto;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToRequestBody;
import com.team.tradima.rest.RestParser;

import java.io.File;

import okhttp3.MultipartBody;

public class ExtraImageDto implements DtoToRequestBody {
    @Expose(serialize = true, deserialize = true)
    @SerializedName("user_id")
    private long mId;

    @Expose
    @SerializedName("latitude")
    private Double mLatitude;

    @Expose
    @SerializedName("longitude")
    private Double mLongitude;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("name_photo")
    private File mNamePhoto;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("gate_photo")
    private File mGatePhoto;

    public ExtraImageDto(long mUserId) {
        mId = mUserId;
    }

    public ExtraImageDto(long mUserId, LatLng latLng) {
        mId = mUserId;
        // A null LatLng leaves both coordinates null rather than zero, whereas setLatLng reads
        // latLng directly and so throws NullPointerException on null.
        if (latLng != null) {
            mLatitude = latLng.latitude;
            mLongitude = latLng.longitude;
        }
    }

    public void setGateImage(File mGatePhotos) {
        this.mGatePhoto = mGatePhotos;
    }

    public void setNameImage(File mNamePhotos) {
        this.mNamePhoto = mNamePhotos;
    }

    @Override
    public MultipartBody.Builder getMultiPartRequestBody() {
        return RestParser.getMultiPartRequestBody(this);
    }

    public void setLatLng(LatLng latLng) {
        mLatitude = latLng.latitude;
        mLongitude = latLng.longitude;

    }
}
