/*
 * Immutable phone number and password pair, written by Gson as phone_number and password.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credentials
{
    @Expose
    @SerializedName("phone_number")
    private final String mPhoneNumber;

    @Expose
    @SerializedName("password")
    private final String mPassword;

    public Credentials(String phoneNumber, String password)
    {
        mPhoneNumber = phoneNumber;
        mPassword = password;
    }

    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }

    public String getPassword()
    {
        return mPassword;
    }
}
