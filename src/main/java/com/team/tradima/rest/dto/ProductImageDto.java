/*
 * Pairs one image file with the id of the item it belongs to and hands itself to
 * RestParser.getMultiPartRequestBody, so the file goes out as a file part and the id as text.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToRequestBody;
import com.team.tradima.rest.RestParser;

import java.io.File;

import okhttp3.MultipartBody;

public class ProductImageDto implements DtoToRequestBody {

    /**
     * Reads 0 if setId is never called.
     */
    @Expose(serialize = true, deserialize = true)
    @SerializedName("uiimg_uitem_id")
    private long mId;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("uiimg_image")
    private File image;

    @Override
    public MultipartBody.Builder getMultiPartRequestBody() {
        return RestParser.getMultiPartRequestBody(this);
    }

    public ProductImageDto() {

    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public void setImage(File image) {
        this.image = image;
    }

}
