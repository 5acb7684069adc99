/*
 * Carries an OTP login request (mobile number, id, OTP and role) without a password, which
 * getFieldsMap turns into a request map through RestParser.createFieldsMap. The role defaults to
 * the Customer value in both constructors.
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


public class LoginOtpDto extends Configuration implements Serializable, DtoToHashMap {
    @Expose(serialize = true, deserialize = true)
    @SerializedName("id")
    private long mId;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("mobile")
    private String mPhoneNumber;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("role")
    private String mRole;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("otp")
    private String mOtp;

    /**
     * With only a phone number, the id stays 0 and the OTP stays null until setId and setOtp fill
     * them.
     */
    public LoginOtpDto(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
        // Stored as text, the string form of UserRole.Customer.getValue(); setUserRole must be
        // given that same form.
        mRole = String.valueOf(UserRole.Customer.getValue());
    }

    public LoginOtpDto(long mId, String mOTP, String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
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

    public void setId(long mId) {
        this.mId = mId;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }


    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }


    @Override
    public String toString() {
        // The text starts with "LoginDto{" and lists phone, OTP and role, but not the id.
        return "LoginDto{" +
                "mPhoneNumber='" + mPhoneNumber + '\'' +
                ", mOtp='" + mOtp + '\'' +
                ", mRole=" + mRole +
                '}';
    }

    public void setOtp(String mOtp) {
        this.mOtp = mOtp;
    }


}
