package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Region.
 */
public class Region implements Serializable {
    @SerializedName("id")
    @Expose
    private long mId;

    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;

    /**
     * Instantiates a new Region.
     *
     * @param name the name
     */
    public Region(String name) {
        // Leaves the id at 0.
        mName = name;
    }

    /**
     * Instantiates a new Region.
     *
     * @param id the id
     */
    public Region(long id) {
        // Leaves the name null, so toString returns null. The id alone is enough for an
        // equals-based lookup.
        mId = id;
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
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // The getClass comparison means a subclass instance never equals a Region.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        Region region = (Region) object;

        // Only the id decides equality. Two regions built from names alone both keep id 0 and so
        // compare equal.
        return mId == region.mId;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return mName;
    }
}
