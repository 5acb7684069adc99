package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Manages the transaction model.
 */
public class Transaction {
    /**
     * Unlike the other models, this class is not Serializable, so it cannot be put into a
     * Serializable-only container. There are no setters, so every field comes only from Gson.
     */
    @SerializedName("id")
    @Expose
    private long mId;

    /**
     * Held as a signed long. No sign or range rule is enforced here.
     */
    @SerializedName("points")
    @Expose
    private long mPoints;

    @SerializedName("user_id")
    @Expose
    private long mUserId;

    @SerializedName("comments")
    @Expose
    private String mComments;

    /**
     * Raw server timestamp, with no formatting applied.
     */
    @SerializedName("created_at")
    @Expose
    private String mCreatedAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;

    /**
     * Gets id.
     *
     * @return the id
     */
    public long getId() {
        return mId;
    }

    /**
     * Gets points.
     *
     * @return the points
     */
    public long getPoints() {
        return mPoints;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public long getUserId() {
        return mUserId;
    }

    /**
     * Gets comments.
     *
     * @return the comments
     */
    public String getComments() {
        return mComments;
    }

    /**
     * Gets created at.
     *
     * @return the created at
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Gets updated at.
     *
     * @return the updated at
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Gets deleted at.
     *
     * @return the deleted at
     */
    public String getDeletedAt() {
        return deletedAt;
    }
}
