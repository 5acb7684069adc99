/*
 * Holds one user record as read from and written to JSON by Gson, with each exposed field mapped
 * to a server key through @SerializedName, and also serves as a list row view model through
 * layoutId. A User built with the boolean constructor set to true is a load-more placeholder
 * rather than real data, and picks the progress layout. Most accessors return raw fields. A few
 * derive display values: a trimmed full name, a comma-joined address, a phone number with a plus
 * prefix, and image URLs built by prefixing AppConstant.IMAGE_URL.
 */
package com.team.tradima.model;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.R;
import com.team.tradima.app.AppConstant;
import com.team.tradima.controllers.abstracts.ViewModel;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements ViewModel, Serializable {

    private boolean mLoadMore;

    @Expose
    @SerializedName(value = "id")
    private long mId;

    @Expose
    @SerializedName(value = "token")
    private String mToken;

    @Expose
    @SerializedName(value = "franchise")
    private long mFranchise;

    @Expose
    @SerializedName(value = "region_id")
    private long mRegionId;

    @Expose
    @SerializedName(value = "state_id")
    private long mStateId;

    /**
     * Boxed so a missing city stays null; getCityId reports that case as -1, while setCityId
     * always stores a value.
     */
    @Expose
    @SerializedName(value = "city_id")
    private Long mCityId;

    @Expose
    @SerializedName(value = "first_name")
    private String mFirstName;

    @Expose
    @SerializedName(value = "last_name")
    private String mLastName;

    @Expose
    @SerializedName(value = "email")
    private String mEmail;

    @Expose
    @SerializedName(value = "mobile")
    private String mMobile;

    @Expose
    @SerializedName(value = "mobile2")
    private String mMobile2;

    @Expose
    @SerializedName(value = "iccode")
    private String mIccode;

    /**
     * Gson reads either the key city or city_name into this field and writes it back as city; the
     * same holds for state and state_name below.
     */
    @Expose
    @SerializedName(value = "city", alternate = "city_name")
    private String mCity;

    @Expose
    @SerializedName(value = "state", alternate = "state_name")
    private String mState;

    @Expose
    @SerializedName(value = "country_id")
    private Integer mCountryId;

    /**
     * Starts as India, so getFullAddress ends its country part with India unless the JSON or a
     * caller sets another value.
     */
    @Expose
    @SerializedName(value = "country_name")
    private String mCountry = "India";

    @Expose
    @SerializedName(value = "dateofbirth")
    private String mDateOfBirth;

    @Expose
    @SerializedName(value = "anniversary")
    private String mAnniversary;

    @Expose
    @SerializedName(value = "latitude")
    private Double mLatitude;

    @Expose
    @SerializedName(value = "longitude")
    private Double mLongitude;

    @Expose
    @SerializedName(value = "address")
    private String mAddress;

    @Expose
    @SerializedName(value = "zipcode")
    private String mZipCode;

    @Expose
    @SerializedName(value = "photo")
    private String mPhoto;

    @Expose
    @SerializedName(value = "franchise_name")
    private String mFranchiseName;

    /**
     * Treated as a flag: canViewCustomer is true only for exactly 1, so values such as 2 or -1
     * count as false.
     */
    @Expose
    @SerializedName(value = "can_view_customer")
    private int mCanViewCustomer = 0;

    /**
     * Inverse flag read by isFcmEnabled, which is true only when this is 0; any nonzero value
     * means disabled.
     */
    @Expose
    @SerializedName(value = "fcm_disabled")
    private int mFcmDisabled = 0;

    @Expose
    @SerializedName(value = "username")
    private String mUsername;

    /**
     * Starts as an empty list, so getImages returns a list rather than null unless the JSON sets
     * images to null.
     */
    @Expose
    @SerializedName("images")
    private ArrayList<String> mImages = new ArrayList<>();

    /**
     * Has no initializer, so getProducts returns null when the JSON carries no products key.
     */
    @Expose
    @SerializedName("products")
    private ArrayList<ProductModel> mProducts;

    @Expose
    @SerializedName("gate_photo")
    private String mGatePhoto;

    @Expose
    @SerializedName("name_photo")
    private String mNamePhoto;

    @Expose
    @SerializedName(value = "referral_code")
    private String mReferralCode;

    @Expose
    @SerializedName(value = "password")
    private String mPassword;

    @Expose
    @SerializedName(value = "region_name")
    private String mRegionName;

    @Expose
    @SerializedName(value = "status")
    private Integer mStatus;

    @Expose
    @SerializedName(value = "token_status")
    private Integer mTokenStatus;

    @Expose
    @SerializedName(value = "verified")
    private Integer mVerified;

    @Expose
    @SerializedName(value = "role")
    private Integer mRole;

    @Expose
    @SerializedName(value = "created_at")
    private String mCreatedAt;

    @Expose
    @SerializedName(value = "updated_at")
    private String mUpdatedAt;

    @Expose
    @SerializedName(value = "deleted_at")
    private String mDeletedAt;

    public User() {
    }

    /**
     * Creates an instance carrying only a token; every other field keeps its default.
     */
    public User(String token) {
        mToken = token;
    }

    /**
     * Passing true makes a placeholder row for paged lists; false gives an empty user that uses
     * the normal row layout.
     */
    public User(boolean loadMore) {
        mLoadMore = loadMore;
    }


    @Override
    public int layoutId() {
        // Placeholder rows use the shared progress layout; every other User uses the customer list
        // item.
        if (mLoadMore) return AppConstant.Layouts.progressLayout;

        return R.layout.item_customer_list;
    }

    public long getId() {
        return mId;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }


    /**
     * Joins first and last name with a space, skipping null parts, then trims. First name Ann with
     * a null last name gives Ann rather than Ann followed by a space, and two nulls give an empty
     * string.
     */
    public String getFullName() {
        StringBuilder builder = new StringBuilder();

        if (mFirstName != null)
            builder.append(mFirstName);

        builder.append(" ");

        if (mLastName != null)
            builder.append(mLastName);

        return builder.toString().trim();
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

    public String getMobile() {
        return mMobile;
    }

    public String getMobile2() {
        return mMobile2;
    }

    public void setMobile2(String mobile2) {
        mMobile2 = mobile2;
    }

    public String getIccode() {
        return mIccode;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public String getAddress() {
        return mAddress;
    }

    /**
     * Collects address, city, region name, state, country and zip code in that order, trims each,
     * skips only nulls, then joins with a comma and space. Address 12 Main St, city Pune, country
     * India and the rest null give 12 Main St, Pune, India. A value that is empty after trimming
     * still adds an empty slot between commas.
     */
    public String getFullAddress() {
        ArrayList<String> addressComponents = new ArrayList<>();

        if (mAddress != null) addressComponents.add(mAddress.trim());
        if (mCity != null) addressComponents.add(mCity.trim());
        if (mRegionName != null) addressComponents.add(mRegionName.trim());
        if (mState != null) addressComponents.add(mState.trim());
        if (mCountry != null) addressComponents.add(mCountry.trim());
        if (mZipCode != null) addressComponents.add(mZipCode.trim());

        return TextUtils.join(", ", addressComponents);
    }

    /**
     * Always starts with a plus, then the country code, a space and the mobile; the trim only
     * drops a trailing space. Code 91 with mobile 98765 gives +91 98765, a null mobile gives +91,
     * and both null give +.
     */
    public String getFullNumber() {
        StringBuilder builder = new StringBuilder();

        builder.append("+");

        if (mIccode != null)
            builder.append(mIccode);

        builder.append(" ");

        if (mMobile != null)
            builder.append(mMobile);

        return builder.toString().trim();
    }

    /**
     * A null or empty stored name falls back to the default image URL; anything else is appended
     * to the image base URL.
     */
    public String getPhoto() {
        if (mPhoto != null && mPhoto.length() > 0)
            return AppConstant.IMAGE_URL + mPhoto;
        else
            return AppConstant.DEFAULT_IMAGE_URL;
    }

    /**
     * Returns null unless both coordinates are present, so callers need a null check before using
     * the position.
     */
    public LatLng getLatLng() {
        if (mLatitude != null && mLongitude != null)
            return new LatLng(mLatitude, mLongitude);
        else return null;
    }

    public String getCity() {
        return mCity;
    }

    public Integer getCountryId() {
        return mCountryId;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public String getAnniversary() {
        return mAnniversary;
    }

    /**
     * -1 stands for no city, because the long return type cannot carry null.
     */
    public long getCityId() {
        if (mCityId == null)
            return -1;

        return mCityId;
    }

    public long getStateId() {
        return mStateId;
    }


    public String getFranchiseName() {
        return mFranchiseName;
    }

    /// Alternate for mCanViewCustomer == 1 to return true
    public boolean canViewCustomer() {
        return mCanViewCustomer == 1;
    }

    public ArrayList<ProductModel> getProducts() {
        return mProducts;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public long getFranchise() {
        return mFranchise;
    }

    @Override
    public String toString() {
        // Concatenates the raw fields, so a missing part prints as null, unlike getFullName, which
        // skips it.
        return mFirstName + " " + mLastName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getReferralCode() {
        return mReferralCode;
    }

    public void setReferralCode(String referralCode) {
        this.mReferralCode = referralCode;
    }

    public String getUsername() {
        return mUsername;
    }

    public boolean isFcmEnabled() {
        return mFcmDisabled == 0;
    }

    public ArrayList<String> getImages() {
        return mImages;
    }

    public String getGatePhoto() {
        // Prefixes the base URL with no null or empty check, unlike getPhoto; getGatePhotoOnly
        // returns the stored name unchanged.
        return AppConstant.IMAGE_URL + mGatePhoto;
    }

    public void setGatePhoto(String gatePhoto) {
        mGatePhoto = gatePhoto;
    }

    public String getNamePhoto() {
        // Same prefixing as getGatePhoto; getNamePhotoOnly gives the bare stored value.
        return AppConstant.IMAGE_URL + mNamePhoto;
    }

    public void setNamePhoto(String namePhoto) {
        mNamePhoto = namePhoto;
    }

    public String getNamePhotoOnly() {
        return mNamePhoto;
    }

    public String getGatePhotoOnly() {
        return mGatePhoto;
    }

    public long getRegionId() {
        return mRegionId;
    }

    public void setStateId(long stateId) {
        mStateId = stateId;
    }

    public void setCityId(long cityId) {
        // Autoboxes into mCityId, so after this call getCityId returns the passed id instead of
        // the -1 sentinel.
        mCityId = cityId;
    }

    public void setRegionId(long regionId) {
        mRegionId = regionId;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }
}
