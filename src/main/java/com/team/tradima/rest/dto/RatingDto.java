/*
 * Carries a product rating request made of a product id and a status integer, with Gson key names
 * product_id and status, and turns itself into a field map through RestParser.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.rest.RestParser;

import java.io.Serializable;
import java.util.HashMap;

public class RatingDto implements Serializable, DtoToHashMap {

    @Expose(deserialize = true, serialize = true)
    @SerializedName("status")
    private int mStatus;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("product_id")
    private long mProductId;

    /**
     * Only the product id is set, so mStatus keeps its default of 0.
     */
    public RatingDto(long productId) {
        this.mProductId = productId;
    }

    /**
     * Builds no map itself; the whole instance goes to RestParser.createFieldsMap, which decides
     * the resulting keys and values.
     */
    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }
}
