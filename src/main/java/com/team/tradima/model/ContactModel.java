/*
 * Request holding an id, a product id and a list of attribute strings, turned into a multipart
 * form by RestParser.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToRequestBody;
import com.team.tradima.rest.RestParser;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class ContactModel implements DtoToRequestBody
{
    /**
     * Expose with both flags set to true behaves the same as a plain Expose.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("product_id")
    private long mProductId;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("id")
    private long mId;
    /**
     * The key keeps the literal [] suffix as the form name for the attribute list; how entries
     * become parts is decided by RestParser.
     */
    @Expose
    @SerializedName("attributes[]")
    private ArrayList<String> mStrings;

    public ContactModel(long id, long productId, ArrayList<String> strings)
    {
        mId = id;
        mProductId = productId;
        mStrings = strings;
    }

    @Override
    public MultipartBody.Builder getMultiPartRequestBody()
    {
        return RestParser.getMultiPartRequestBody(this);
    }
}
