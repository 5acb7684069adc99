/*
 * Holds a user's profile, contact, location and account fields under Gson key names, and hands
 * itself to RestParser either as a multipart body builder or as a field map. Callers create it
 * empty or with an id and image list, fill it through setters, then call one of the two conversion
 * methods. Role, verified and status start with defaults unless set; every other field starts null
 * or zero.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.enums.UserRole;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.interfaces.DtoToRequestBody;
import com.team.tradima.rest.RestParser;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

public class UserDto implements Serializable, DtoToRequestBody, DtoToHashMap {

    @Expose()
    @SerializedName("id")
    private long mId;

    /**
     * The Gson key here is iccode, unlike the countryCode key in RegisterDto.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("iccode")
    private String mCountryCode;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("address")
    private String mAddress;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("username")
    private String mUsername;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("first_name")
    private String mFirstName;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("last_name")
    private String mLastName;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("email")
    private String mEmail;

    /**
     * Holds a File object rather than a name or URL; how it is turned into request data is left to
     * RestParser.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("photo")
    private File mPhoto;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("mobile")
    private String mPhone;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("mobile2")
    private String mPhone2;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("dateofbirth")
    private String mDob;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("anniversary")
    private String mAnniversary;

    /**
     * Latitude and longitude default to 0.0, so an instance whose location was never set carries
     * the point 0,0.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("latitude")
    private double mLat;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("longitude")
    private double mLng;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("city")
    private String mCity;

    /**
     * City, state and region ids are longs defaulting to 0, while the country id is an int.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("city_id")
    private long mCityId;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("state_id")
    private long mStateId;

    @Expose
    @SerializedName("region_id")
    private long mRegionId;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("country_id")
    private int mCountryId;

    /**
     * Starts as the Customer value of UserRole; the no-arg constructor assigns it again, while the
     * id-and-images constructor relies on this initializer alone.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("role")
    private int mRole = UserRole.Customer.getValue();

    /**
     * Verified and status both start at 1, not 0, so a new instance carries 1 unless setVerified
     * or setStatus changes it.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("verified")
    private int mVerified = 1;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("status")
    private int mStatus = 1;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("zipcode")
    private String mZipcode;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("password")
    private String mPassword;

    /**
     * The key keeps the brackets literally as images[]; the constructor stores the caller's list
     * itself, so later changes to that list show here.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("images[]")
    private ArrayList<File> mImages;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("otp")
    private String mOtp;

    @Expose
    @SerializedName("referral_code")
    private String mReferralCode;

    /**
     * Re-assigns the Customer value the field initializer already set, so the role is unchanged;
     * all other fields keep their defaults.
     */
    public UserDto() {
        mRole = UserRole.Customer.getValue();
    }

    /**
     * Sets only the id and images, leaving role, verified and status at their initializer values
     * and every other field null or 0.
     */
    public UserDto(long id, ArrayList<File> images) {
        this.mId = id;
        this.mImages = images;
    }

    /**
     * Passes this instance to RestParser.getMultiPartRequestBody and returns its builder unbuilt,
     * so a caller can still add parts before calling build.
     */
    @Override
    public MultipartBody.Builder getMultiPartRequestBody() {
        return RestParser.getMultiPartRequestBody(this);
    }

    /**
     * Passes this instance to RestParser.createFieldsMap, the map counterpart of the multipart
     * method above.
     */
    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }

    public void setId(long id) {
        mId = id;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getDob() {
        return mDob;
    }

    public void setDob(String dob) {
        this.mDob = dob;
    }

    public String getAnniversary() {
        return mAnniversary;
    }

    public void setAnniversary(String anniversary) {
        this.mAnniversary = anniversary;
    }

    /**
     * Latitude and longitude have setters but no getters in this class.
     */
    public void setLat(double mLat) {
        this.mLat = mLat;
    }

    public void setLng(double mLng) {
        this.mLng = mLng;
    }

    public void setPhoto(File mPhoto) {
        this.mPhoto = mPhoto;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    /**
     * Sets the city name only; the city id is separate and changes only through setCityId.
     */
    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public void setStateId(long mStateId) {
        this.mStateId = mStateId;
    }

    /**
     * Takes an int, matching the field, while the state and region id setters take longs.
     */
    public void setCountryId(int mCountryId) {
        this.mCountryId = mCountryId;
    }

    public void setRole(int mRole) {
        this.mRole = mRole;
    }

    public void setVerified(int mVerified) {
        this.mVerified = mVerified;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setZipcode(String mZipcode) {
        this.mZipcode = mZipcode;
    }

    public long getCityId() {
        return mCityId;
    }

    public void setCityId(long cityId) {
        this.mCityId = cityId;
    }

    public void setPhone2(String phone2) {
        this.mPhone2 = phone2;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    /**
     * Lists every field with strings in quotes and the File, list and numbers printed through
     * their own string forms; mRegionId comes last, after mReferralCode, out of declaration order.
     */
    @Override
    public String toString() {
        return "UserDto{" +
                "mId=" + mId +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mUsername='" + mUsername + '\'' +
                ", mFirstName='" + mFirstName + '\'' +
                ", mLastName='" + mLastName + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mPhoto=" + mPhoto +
                ", mPhone='" + mPhone + '\'' +
                ", mPhone2='" + mPhone2 + '\'' +
                ", mDob='" + mDob + '\'' +
                ", mAnniversary='" + mAnniversary + '\'' +
                ", mLat=" + mLat +
                ", mLng=" + mLng +
                ", mCity='" + mCity + '\'' +
                ", mCityId=" + mCityId +
                ", mStateId=" + mStateId +
                ", mCountryId=" + mCountryId +
                ", mRole=" + mRole +
                ", mVerified=" + mVerified +
                ", mStatus=" + mStatus +
                ", mZipcode='" + mZipcode + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mImages=" + mImages +
                ", mOtp='" + mOtp + '\'' +
                ", mReferralCode='" + mReferralCode + '\'' +
                ", mRegionId=" + mRegionId +
                '}';
    }

    public void setOtp(String otp) {
        this.mOtp = otp;
    }

    public void setReferralCode(String referralCode) {
        this.mReferralCode = referralCode;
    }

    public String getReferralCode() {
        return mReferralCode;
    }

    public void setRegionId(long regionId) {
        this.mRegionId = regionId;
    }

    public long getStateId() {
        return mStateId;
    }

    public long getRegionId() {
        return mRegionId;
    }
}
