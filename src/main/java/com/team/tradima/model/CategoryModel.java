/*
 * Gson model of a product category. It is Serializable so it can be put in a Bundle, and the image
 * name is prefixed with the category image base URL when read.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.app.AppConstant;

import java.io.Serializable;

/**
 * A product category, from "categories/listing".
 */
public class CategoryModel implements Serializable {
    @SerializedName("id")
    @Expose
    private long mId;

    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("photo")
    @Expose
    private String mPhoto;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Full URL of the category image.
     */
    public String getPhoto() {
        return AppConstant.CATEGORY_IMAGE_URL + mPhoto;
    }

    /**
     * Returns the name, so any view that displays items through toString shows the category name.
     */
    @Override
    public String toString() {
        return mName;
    }
}
