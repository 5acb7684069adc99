/*
 * Gathers a product record for the server: user and product ids, name, brand, price, dates, life,
 * notes, attributes and image files. The same fields feed two outputs, getFieldsMap for a plain
 * map and getMultiPartRequestBody for a multipart form, both built through RestParser. There, list
 * fields kept as ArrayLists become one part per element, and File elements become file parts.
 * Attributes can be given either as a list of ProductAttributeDto or as four separate string lists
 * whose keys use the uitem_attributes[][...] form.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.interfaces.DtoToRequestBody;
import com.team.tradima.rest.RestParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import org.json.JSONObject;

public class ProductDto implements DtoToRequestBody, DtoToHashMap {

    @Expose(serialize = true, deserialize = true)
    @SerializedName("uitem_user_id")
    private long mUserId;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("uitem_item_id")
    private long mProductId;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("descriptionXXX")
    private String mDescription;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("other_productXXX")
    private String mOtherProduct;

    /**
     * Filled by the one-argument constructor, while setProductId writes mProductId, a separate
     * field; the two are not linked.
     */
    @Expose(serialize = true, deserialize = true)
    @SerializedName("idXXXXX")
    private long mId;


    @Expose(serialize = true, deserialize = true)
    @SerializedName("productXXX")
    private String mProduct;



    @Expose(serialize = true, deserialize = true)
    @SerializedName("imageXXX")
    private String mRemoveImage;

    @Expose
    @SerializedName("uitem_name")
    private String mName;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("uitem_brand")
    private String mBrandName;

    /**
     * Price and life are primitives, so they read 0 when never set and never hold null, unlike the
     * String fields.
     */
    @Expose
    @SerializedName("uitem_price")
    private double mPrice;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("uitem_service_date")
    private String mServiceDate;


    @Expose(serialize = true, deserialize = true)
    @SerializedName("uitem_installed")
    private String mInstalledOn;

    @Expose
    @SerializedName("uitem_life")
    private int mLife;

    @Expose
    @SerializedName("uitem_attributes")
    private ArrayList<ProductAttributeDto> mAttributeDtoArrayList;


    @Expose
    @SerializedName("uitem_notes")
    private String mNotes;


    /**
     * In a multipart form, each element of these four string lists becomes its own part under the
     * same bracketed key, in list order.
     */
    @Expose
    @SerializedName("uitem_attributes[][uattr_attr_id]")
    private ArrayList<String> mAttributeIds;


    @Expose
    @SerializedName("uitem_attributes[][uattr_attr_name]")
    private ArrayList<String> mAttributeNames;


    @Expose
    @SerializedName("uitem_attributes[][uattr_option_id]")
    private ArrayList<String> mAttrOptionIds;


    @Expose
    @SerializedName("uitem_attributes[][uattr_option_name]")
    private ArrayList<String> mAttrOptionNames;

    /**
     * Each File in this list becomes its own file part under this key, with the file's name as its
     * filename.
     */
    @Expose(serialize = true, deserialize = true)
    @SerializedName("images[]XXXX")
    private ArrayList<File> images;//MULTIPART


    public ProductDto() {
    }

    /**
     * Sets only mId; every other field keeps its default.
     */
    public ProductDto(long mId) {
        this.mId = mId;
    }

    @Override
    public MultipartBody.Builder getMultiPartRequestBody() {
        return RestParser.getMultiPartRequestBody(this);
    }

    /**
     * The list is stored as given, not copied, so changes the caller makes later show up in the
     * request.
     */
    public void setImages(ArrayList<File> mImages) {
        this.images = mImages;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public void setProductId(long mId) {
        this.mProductId = mId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setInstalledOn(String mInstalledOn) {
        this.mInstalledOn = mInstalledOn;
    }

    public void setOtherProduct(String mOtherProduct) {
        this.mOtherProduct = mOtherProduct;
    }


    public void setServiceDate(String mServiceDate) {
        this.mServiceDate = mServiceDate;
    }


    public void setProduct(JSONObject mProduct) {
        // The JSONObject is turned into JSON text at once, so later changes to it are not seen; a
        // null argument throws NullPointerException.
        this.mProduct = mProduct.toString();
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setBrandName(String mBrandName) {
        this.mBrandName = mBrandName;
    }

    public void setAttributeIds(ArrayList<String> mAttributeIds) {
        this.mAttributeIds = mAttributeIds;
    }

    public void setAttributeNames(ArrayList<String> mAttributeNames) {
        this.mAttributeNames = mAttributeNames;
    }

    public void setAttrOptionIds(ArrayList<String> mAttrOptionIds) {
        this.mAttrOptionIds = mAttrOptionIds;
    }

    public void setAttrOptionNames(ArrayList<String> mAttrOptionNames) {
        this.mAttrOptionNames = mAttrOptionNames;
    }

    public void setPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public void setLife(int mLife) {
        this.mLife = mLife;
    }

    public void setNotes(String mNotes) {
        this.mNotes = mNotes;
    }

    public void setRemoveImage(String mRemoveImage) {
        this.mRemoveImage = mRemoveImage;
    }

    /**
     * This list and the four string lists are independent, so setting one does not fill the
     * others.
     */
    public void setAttributeDtoArrayList(ArrayList<ProductAttributeDto> mAttributeDtoArrayList) {
        this.mAttributeDtoArrayList = mAttributeDtoArrayList;
    }

    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }
}
