/*
 * Gson model for a city that can also be built locally from only an id or only a name. Equality
 * compares just the id and toString returns the name, so a city made from an id matches a loaded
 * city with that id, while a name-only city displays its name.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityPoJo implements Serializable
{
    @Expose
    @SerializedName("id")
    private Long mId;
    @Expose
    @SerializedName("state_id")
    private Integer mStateId;
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("code")
    private Object mCode;
    @Expose
    @SerializedName("status")
    private Boolean mStatus;
    @Expose
    @SerializedName("created_at")
    private String mCreatedAt;
    @Expose
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @Expose
    @SerializedName("deleted_at")
    private Object mDeletedAt;

    /**
     * Only the id is set; the name stays null, so toString returns null.
     */
    public CityPoJo(long id)
    {
        mId = id;
    }

    public CityPoJo(String cityName)
    {
        mName = cityName;
    }

    /**
     * Unboxes mId, so it must only be called on a city that has an id; one built from a name
     * throws NullPointerException here.
     */
    public long getId()
    {
        return mId;
    }

    public Integer getStateId()
    {
        return mStateId;
    }

    public String getName()
    {
        return mName;
    }

    public Object getCode()
    {
        return mCode;
    }

    public Boolean getStatus()
    {
        return mStatus;
    }

    public String getCreatedAt()
    {
        return mCreatedAt;
    }

    public String getUpdatedAt()
    {
        return mUpdatedAt;
    }

    public Object getDeletedAt()
    {
        return mDeletedAt;
    }

    @Override
    public String toString()
    {
        return mName;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityPoJo cityPoJo = (CityPoJo) o;
        // Requires this city to have an id; for a name-only city this line throws
        // NullPointerException.
        return mId.equals(cityPoJo.mId);
    }
}
