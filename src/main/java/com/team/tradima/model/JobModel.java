package com.team.tradima.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.ViewModel;
import com.team.tradima.enums.JobStatus;
import com.team.tradima.enums.JobType;
import com.team.tradima.enums.Priority;

import java.io.Serializable;

import net.dalralor.common.java.DateTimeUtility;

/**
 * Gson-mapped job record. layoutId ties it to the job list row layout.
 */
public class JobModel implements ViewModel, Serializable
{

    @Expose
    @SerializedName("id")
    private Integer mId;
    @Expose
    @SerializedName("user_id")
    private Integer mUserId;
    @Expose
    @SerializedName("type")
    private Integer mType;
    @Expose
    @SerializedName("first_name")
    private String mFirstName;
    @Expose
    @SerializedName("last_name")
    private String mLastName;
    @Expose
    @SerializedName("mobile")
    private String mMobile;
    @Expose
    @SerializedName("title")
    private String mTitle;
    @Expose
    @SerializedName("detail")
    private String mDetail;
    @Expose
    @SerializedName("available")
    private String mAvailable;
    @Expose
    @SerializedName("address")
    private String mAddress;
    @Expose
    @SerializedName("country_id")
    private Integer mCountryId;
    @Expose
    @SerializedName("state_id")
    private Integer mStateId;
    @Expose
    @SerializedName("city_id")
    private Integer mCityId;
    @Expose
    @SerializedName("zipcode")
    private String mZipcode;
    @Expose
    @SerializedName("status")
    private Integer mStatus;
    @Expose
    @SerializedName("assigned_to")
    private Object mAssignedTo;
    @Expose
    @SerializedName("created_at")
    private String mCreatedAt;
    @Expose
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @Expose
    @SerializedName("deleted_at")
    private Object mDeletedAt;

    @Expose
    @SerializedName("mobile2")
    private String mMobile2;


    @Expose
    @SerializedName("latitude")
    private Double mLatitude;

    @Expose
    @SerializedName("longitude")
    private Double mLongitude;

    @Expose
    @SerializedName("priority")
    private Integer mPriority;

    @Expose
    @SerializedName("user")
    private User mUser;

    /**
     * Returns job id.
     *
     * @return the id
     */
    public Integer getId()
    {
        return mId;
    }

    /**
     * Returns user id.
     *
     * @return the user id
     */
    public Integer getUserId()
    {
        return mUserId;
    }

    /**
     * Returns enum value for job type.
     *
     * @return the job type
     */
    public JobType getJobType()
    {
        // Unboxes mType, so a missing type throws NullPointerException. Unknown codes give null.
        return JobType.value(mType);
    }

    /**
     * Returns first name.
     *
     * @return the first name
     */
    public String getFirstName()
    {
        return mFirstName;
    }

    /**
     * Returns last name.
     *
     * @return the last name
     */
    public String getLastName()
    {
        return mLastName;
    }

    /**
     * Returns mobile Number.
     *
     * @return the mobile
     */
    public String getMobile()
    {
        return mMobile;
    }

    /**
     * Returns Title of the job.
     *
     * @return the title
     */
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * Returns Details of the job.
     *
     * @return the detail
     */
    public String getDetail()
    {
        return mDetail;
    }

    /**
     * Gets available.
     *
     * @return the available
     */
    public String getAvailable()
    {
        return mAvailable;
    }

    /**
     * Returns address.
     *
     * @return the address
     */
    public String getAddress()
    {
        return mAddress;
    }

    /**
     * Gets country id.
     *
     * @return the country id
     */
    public Integer getCountryId()
    {
        return mCountryId;
    }

    /**
     * Gets state id.
     *
     * @return the state id
     */
    public Integer getStateId()
    {
        return mStateId;
    }

    /**
     * Gets city id.
     *
     * @return the city id
     */
    public Integer getCityId()
    {
        return mCityId;
    }

    /**
     * Gets zipcode.
     *
     * @return the zipcode
     */
    public String getZipcode()
    {
        return mZipcode;
    }

    /**
     * Returns Status of the job, whether it is completed, pending or processing.
     *
     * @return the status
     */
    public JobStatus getStatus()
    {
        // Unknown status codes give null; a missing status throws NullPointerException on
        // unboxing.
        return JobStatus.value(mStatus);
    }

    /**
     * Sets job status to processing, complete or etc.
     *
     * @param status the status
     */
    public void setStatus(Integer status)
    {
        // Takes the raw code (1 to 4 per JobStatus), not the enum.
        mStatus = status;
    }

    /**
     * Returns user id to which the current job is assigned.
     *
     * @return the assigned to
     */
    public Object getAssignedTo()
    {
        return mAssignedTo;
    }

    /**
     * Returns the date on which the current job is created.
     *
     * @return the created at
     */
    public String getCreatedAt()
    {
        // Returns the creation date converted from the yyyy-MM-dd pattern to MMM-dd-yyyy.
        // getUpdatedAt returns its raw value unchanged.
        return DateTimeUtility.convertDateFromOldToNewFormat(mCreatedAt, "yyyy-MM-dd", "MMM-dd-yyyy");
    }

    /**
     * Returns last date of update.
     *
     * @return the updated at
     */
    public String getUpdatedAt()
    {
        return mUpdatedAt;
    }

    /**
     * Returns Deletion date.
     *
     * @return the deleted at
     */
    public Object getDeletedAt()
    {
        return mDeletedAt;
    }

    /**
     * Gets user.
     *
     * @return the user
     */
    public User getUser()
    {
        return mUser;
    }

    /**
     * Returns full name of the customer.
     *
     * @return the full name
     */
    public String getFullName()
    {
        StringBuilder stringBuilder = new StringBuilder();
        if (getFirstName() != null)
            stringBuilder.append(getFirstName());
        // The space is always added and trim removes it when either name is missing. When both
        // names are missing the result is an empty string.
        stringBuilder.append(" ");
        if (getLastName() != null)
            stringBuilder.append(getLastName());
        return stringBuilder.toString().trim();
    }

    /**
     * Returns secondary Number details.
     *
     * @return the mobile 2
     */
    public String getMobile2()
    {
        return mMobile2;
    }

    /**
     * Gets latitude.
     *
     * @return the latitude
     */
    public Double getLatitude()
    {
        return mLatitude;
    }


    /**
     * Gets longitude.
     *
     * @return the longitude
     */
    public Double getLongitude()
    {
        return mLongitude;
    }

    /**
     * Gets priority.
     *
     * @return the priority
     */
    public Priority getPriority()
    {
        // Unknown codes map to LOW; a missing priority throws NullPointerException on unboxing.
        return Priority.getPriority(mPriority);
    }

    /**
     * Gets current job's lat lng.
     *
     * @return the lat lng
     */
    public LatLng getLatLng()
    {
        // Returns null unless both coordinates are present.
        if (mLatitude != null && mLongitude != null)
            return new LatLng(mLatitude, mLongitude);
        else return null;
    }

    @Override
    public int layoutId()
    {
        return R.layout.item_job_list;
    }


}
