/*
 * Registration payload pairing a user id with a token, with the device type fixed to Android. Gson
 * writes the fields as user_id, token and device_type. The id is an Integer, so a null passed to
 * the constructor is kept as is.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable
{
    @Expose
    @SerializedName("user_id")
    private Integer mUserId;
    @Expose
    @SerializedName("token")
    private String mToken;
    @Expose
    @SerializedName("device_type")
    private String mDeviceType = "Android";

    public Device(Integer userId, String token)
    {
        mUserId = userId;
        mToken = token;
    }

    public Integer getUserId()
    {
        return mUserId;
    }

    public String getToken()
    {
        return mToken;
    }

    public String getDeviceType()
    {
        return mDeviceType;
    }
}
