/*
 * Gson model of a gallery entry: the photo name gets the gallery base URL put in front when it is
 * read, while the video link is returned as sent.
 */
package com.team.tradima.controllers.ui.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.app.AppConstant;

/**
 * A gallery item, from "photos/listing" (a photo) or "videos/listing" (a YouTube link).
 */
public class ImageModel {
    @SerializedName("photo")
    @Expose
    private String mPhoto;

    @SerializedName("video")
    @Expose
    private String mVideo;

    /**
     * Full URL of the photo.
     */
    public String getPhoto() {
        return AppConstant.GALLERY_IMAGE + mPhoto;
    }

    public String getVideo() {
        return mVideo;
    }
}
