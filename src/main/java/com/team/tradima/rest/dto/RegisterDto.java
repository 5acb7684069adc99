/*
 * Carries the four sign-up values, email, password, country code and phone number, with their Gson
 * key names, and extends Configuration. A caller fills every field through the constructor, since
 * there are no setters, and then reads values through the getters or converts the whole object
 * with getFieldsMap, which hands it to RestParser.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.model.Configuration;
import com.team.tradima.rest.RestParser;

import java.io.Serializable;
import java.util.HashMap;

public class RegisterDto extends Configuration implements Serializable, DtoToHashMap {

    @Expose(deserialize = true, serialize = true)
    @SerializedName("email")
    private String mEmail;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("password")
    private String mPassword;
    /**
     * This is the only one of the four fields without a getter in this class.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("countryCode")
    private String mCountryCode;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    /**
     * Stores each argument exactly as given, with no null, empty or format check, so validation
     * has to happen before construction.
     */
    public RegisterDto(String email, String password, String countryCode, String phoneNumber) {
        this.mEmail = email;
        this.mPassword = password;
        this.mCountryCode = countryCode;
        this.mPhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }

    /**
     * Prints only the four fields declared here, not anything inherited from Configuration.
     */
    @Override
    public String toString() {
        return "RegisterDto{" +
                "mEmail='" + mEmail + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mPhoneNumber='" + mPhoneNumber + '\'' +
                '}';
    }
}
