package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Manges product image.
 */
public class ProductImage implements Serializable {
    /**
     * The uiimg_ prefixed keys are the form this image takes inside ProductModel's uitem_images
     * list.
     */
    @SerializedName("uiimg_id")
    @Expose
    private long mImageId;

    @SerializedName("uiimg_uitem_id")
    @Expose
    private long mImageItemId;

    /**
     * This is the value ProductModel.getSingleImage returns when this is the first entry of that
     * list.
     */
    @SerializedName("uiimg_image")
    @Expose
    private String mImage;

    @SerializedName("uiimg_datetime")
    @Expose
    private String mDate;

    /**
     * Gets image id.
     *
     * @return the image id
     */
    public long getImageId() {
        return mImageId;
    }

    /**
     * Gets image item id.
     *
     * @return the image item id
     */
    public long getImageItemId() {
        return mImageItemId;
    }

    /**
     * Gets image.
     *
     * @return the image
     */
    public String getImage() {
        return mImage;
    }

    /**
     * Gets date.
     *
     * @return the date
     */
    public String getDate() {
        return mDate;
    }
}
