package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Manages the state model
 */
public class StatePoJo implements Serializable {
    @SerializedName("id")
    @Expose
    private long mId;

    @SerializedName("name")
    @Expose
    private String mName;

    /**
     * Boxed types stay null when the key is absent, unlike the primitive id, which defaults to 0.
     */
    @SerializedName("country_id")
    @Expose
    private Integer mCountryId;

    @SerializedName("status")
    @Expose
    private Boolean mStatus;

    @SerializedName("created_at")
    @Expose
    private String mCreatedAt;

    @SerializedName("updated_at")
    @Expose
    private String mUpdatedAt;

    @SerializedName("deleted_at")
    @Expose
    private Object mDeletedAt;

    /**
     * Instantiates a new StatePoJo.
     *
     * @param name the name
     */
    public StatePoJo(String name) {
        // Leaves the id at 0, so name-only instances all compare equal to each other.
        mName = name;
    }

    /**
     * Instantiates a new StatePoJo.
     *
     * @param id the id
     */
    public StatePoJo(long id) {
        // Leaves the name null, so toString returns null. Equality still works because it reads
        // only the id.
        mId = id;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public long getId() {
        return mId;
    }

    @Override
    public String toString() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The getClass comparison rejects subclasses.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StatePoJo statePoJo = (StatePoJo) o;

        // Name and country are ignored when comparing.
        return mId == statePoJo.mId;
    }
}
