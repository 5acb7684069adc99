/*
 * Base request fields sending the platform as Android and the FCM token taken from the
 * application's user session. Both are protected for subclasses and are written by Gson as
 * device_type and fcm_token.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.app.MyApplication;

import java.io.Serializable;

public class Configuration implements Serializable
{
    @Expose
    @SerializedName("device_type")
    protected String mDeviceType = "Android";

    /**
     * Read once when the object is constructed, so it holds whatever token the session had at that
     * moment.
     */
    @Expose
    @SerializedName("fcm_token")
    protected String mDeviceId = MyApplication.getMyApplication().getUserSession().getFcmToken();

    @Override
    public String toString()
    {
        return "Configuration{" +
                "mDeviceId='" + mDeviceId + '\'' +
                ", mDeviceType='" + mDeviceType + '\'' +
                '}';
    }
}
