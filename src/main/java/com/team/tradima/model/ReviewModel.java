package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.rest.RestParser;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The type Review.
 */
public class ReviewModel implements Serializable, DtoToHashMap {
    /**
     * Stays 0 for a review built locally, since only Gson sets it.
     */
    @SerializedName(value = "id")
    @Expose
    private long mId;

    @SerializedName(value = "comments")
    @Expose(serialize = true, deserialize = true)
    private String mReview;

    /**
     * Stored as a float, matching the float ratings of ProductModel.
     */
    @SerializedName(value = "stars")
    @Expose(serialize = true, deserialize = true)
    private float mRating;

    @SerializedName("user_id")
    @Expose
    private long mUserId;

    @SerializedName(value = "product_id")
    @Expose(serialize = true, deserialize = true)
    private long mProductId;

    @SerializedName("status")
    @Expose
    private int mStatus;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;

    /**
     * Nested User object. It is null when the server omits the user key.
     */
    @SerializedName("user")
    @Expose
    private User mUser;

    @Override
    public HashMap<String, Object> getFieldsMap() {
        // The map is built from this object's state at call time, so the setters must run before
        // this is called.
        return RestParser.createFieldsMap(this);
    }

    /**
     * Gets review.
     *
     * @return the review
     */
    public String getReview() {
        return mReview;
    }

    /**
     * Sets review.
     *
     * @param review the review
     */
    public void setReview(String review) {
        // No null or length check here; the value goes out as set.
        mReview = review;
    }

    /**
     * Gets rating.
     *
     * @return the rating
     */
    public float getRating() {
        return mRating;
    }

    /**
     * Sets rating.
     *
     * @param rating the rating
     */
    public void setRating(float rating) {
        mRating = rating;
    }

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public long getProductId() {
        return mProductId;
    }

    /**
     * Sets product id.
     *
     * @param productId the product id
     */
    public void setProductId(long productId) {
        mProductId = productId;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public long getId() {
        return mId;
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
     * Gets status.
     *
     * @return the status
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * Gets created at.
     *
     * @return the created at
     */
    public String getCreatedAt() {
        return createdAt;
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

    /**
     * Gets user.
     *
     * @return the user
     */
    public User getUser() {
        return mUser;
    }
}
