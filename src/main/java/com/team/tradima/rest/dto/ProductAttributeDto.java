/*
 * Holds an attribute's id and name together with the chosen option's id and name, filled only
 * through setters; ProductDto keeps a list of these. The two ids are primitives and read 0 until
 * set, while the names stay null.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attribute and its selected option of a product.
 */

public class ProductAttributeDto {

    @Expose
    @SerializedName("uattr_attr_id")
    private long mAttributeId;


    @Expose
    @SerializedName("uattr_attr_name")
    private String mAttributeName;


    @Expose
    @SerializedName("uattr_option_id")
    private long mOptionId;


    @Expose
    @SerializedName("uattr_option_name")
    private String mOptionName;


    public ProductAttributeDto() {
    }

    public void setAttributeId(long mAttributeId) {
        this.mAttributeId = mAttributeId;
    }

    public void setAttributeName(String mAttributeName) {
        this.mAttributeName = mAttributeName;
    }

    public void setOptionId(long mOptionId) {
        this.mOptionId = mOptionId;
    }

    public void setOptionName(String mOptionName) {
        this.mOptionName = mOptionName;
    }


}
