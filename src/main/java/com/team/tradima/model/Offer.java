/*
 * Gson model of an offer, with name, detail and worth all kept and returned as the strings the
 * server sent.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An offer on a product, from "offers/listing".
 */
public class Offer {
    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("detail")
    @Expose
    private String mDetail;

    @SerializedName("worth")
    @Expose
    private String mWorth;

    public String getName() {
        return mName;
    }

    public String getDetail() {
        return mDetail;
    }

    public String getWorth() {
        return mWorth;
    }
}
