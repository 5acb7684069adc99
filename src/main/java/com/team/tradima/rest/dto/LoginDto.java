/*
 * Carries login credentials (mobile number, password, an optional id and OTP, and a role), which
 * getFieldsMap turns into a request map through RestParser.createFieldsMap. Both constructors
 * default the role to the Customer value, and setUserRole can replace it.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.enums.UserRole;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.model.Configuration;
import com.team.tradima.rest.RestParser;

import java.io.Serializable;
import java.util.HashMap;


public class LoginDto extends Configuration implements Serializable, DtoToHashMap {
    @Expose(serialize = true, deserialize = true)
    @SerializedName("id")
    private long mId;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("mobile")
    private String mPhoneNumber;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("password")
    private String mPassword;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("role")
    private String mRole;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("otp")
    private String mOtp;

    public LoginDto(String mPhoneNumber, String mPassword) {
        this.mPhoneNumber = mPhoneNumber;
        this.mPassword = mPassword;
        // The role is kept as the string form of UserRole.Customer.getValue(), so the map carries
        // it as text; setUserRole expects that same form.
        mRole = String.valueOf(UserRole.Customer.getValue());
    }

    /**
     * The id and OTP are filled only by this constructor or by setOtp; with the two-argument
     * constructor the id stays 0 and the OTP stays null.
     */
    public LoginDto(long mId, String mOTP, String mPhoneNumber, String mPassword) {
        this.mPhoneNumber = mPhoneNumber;
        this.mPassword = mPassword;
        this.mId = mId;
        this.mOtp = mOTP;
        mRole = String.valueOf(UserRole.Customer.getValue());
    }


    public void setUserRole(String mRole) {
        this.mRole = mRole;
    }

    public long getId() {
        return mId;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }


    @Override
    public String toString() {
        // The text lists phone, password and role, but not the id or OTP.
        return "LoginDto{" +
                "mPhoneNumber='" + mPhoneNumber + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mRole=" + mRole +
                '}';
    }

    public void setOtp(String mOtp) {
        this.mOtp = mOtp;
    }


    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }
}
