/*
 * Holds a job's status, position, assignee, franchise, customer contact, location ids, type,
 * priority and free text, which getFieldsMap turns into a request map through
 * RestParser.createFieldsMap. The setters store plain values, except setJobType and setPriority,
 * which store the integer codes of the enums, so the map carries numbers rather than enum names.
 * Primitive fields such as the coordinates, ids and status always hold a value (0 if never set),
 * while the Integer and String fields stay null until set.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.enums.JobStatus;
import com.team.tradima.enums.JobType;
import com.team.tradima.enums.Priority;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.rest.RestParser;

import java.io.Serializable;
import java.util.HashMap;

public class JobDto implements Serializable, DtoToHashMap {

    @Expose
    @SerializedName("status")
    private int mStatus = JobStatus.PENDING.mStatus;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("longitude")
    private double mLng;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("latitude")
    private double mLat;

    @Expose
    @SerializedName("assigned_to")
    private long mAssignTo;

    @Expose
    @SerializedName("franchise")
    private long mFranchise;

    @Expose
    @SerializedName("id")
    private int mId;

    /**
     * Kept as an Integer so that an unset type stays null rather than 0; setJobType fills it from
     * JobType.getType().
     */
    @Expose
    @SerializedName("type")
    private Integer mType;

    @Expose
    @SerializedName("title")
    private String mTitle;

    @Expose
    @SerializedName("priority")
    private Integer mPriority;

    @Expose
    @SerializedName("detail")
    private String mDetail;

    @Expose
    @SerializedName("first_name")
    private String mFirstName;

    /**
     * No method in this class sets it, so it stays null on objects built through these
     * constructors and setters.
     */
    @Expose
    @SerializedName("country_id")
    private Integer mCountryId;

    @Expose
    @SerializedName("address")
    private String mAddress;

    @Expose
    @SerializedName("mobile")
    private String mMobile;

    @Expose
    @SerializedName("mobile2")
    private String mMobile2;

    @Expose
    @SerializedName("state_id")
    private long mStateId;

    @Expose
    @SerializedName("city_id")
    private long mCityId;

    @Expose
    @SerializedName("iccode")
    private String mIccode;

    @Expose
    @SerializedName("last_name")
    private String mLastName;

    @Expose
    @SerializedName("zipcode")
    private String mZipcode;


    @Expose
    @SerializedName("available")
    private String mAvailable;

    public JobDto() {

    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public JobDto(Integer mId) {
        this.mId = mId;
    }

    public int getId() {
        return mId;
    }

    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setLat(double mLatitude) {
        this.mLat = mLatitude;
    }

    public void setLng(double mLongitude) {
        this.mLng = mLongitude;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    /**
     * setPhone writes mMobile and setPhone2 writes mMobile2; the two numbers are independent.
     */
    public void setPhone2(String mMobile2) {
        this.mMobile2 = mMobile2;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setZipCode(String mZipCode) {
        this.mZipcode = mZipCode;
    }

    /**
     * setCountryCode writes mIccode, not mCountryId.
     */
    public void setCountryCode(String mIccode) {
        this.mIccode = mIccode;
    }

    public void setCityId(long mCityId) {
        this.mCityId = mCityId;
    }

    public void setStateId(long mStateId) {
        this.mStateId = mStateId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getPhone() {
        return mMobile;
    }

    public void setPhone(String mPhone) {
        this.mMobile = mPhone;
    }

    /**
     * A null JobType throws NullPointerException here; the same holds for a null Priority in
     * setPriority.
     */
    public void setJobType(JobType mJobType) {
        this.mType = mJobType.getType();
    }

    public void setPriority(Priority mPriority) {
        this.mPriority = mPriority.getPriority();
    }

    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public void setAvailable(String mAvailable) {
        this.mAvailable = mAvailable;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setAssignTo(long mAssignTo) {
        this.mAssignTo = mAssignTo;
    }

    public void setFranchise(long mFranchise) {
        this.mFranchise = mFranchise;
    }


}
