package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Model class for Components.
 */
public class Component implements Serializable
{
    /**
     * The Id.
     */
    @Expose
    @SerializedName(value = "comp_id", alternate = "ucomp_id")
    private long mCompId;
    /**
     * The Item id.
     */
    @Expose
    @SerializedName(value = "comp_item_id", alternate = "ucomp_uitem_id")
    private long mItemId;
    /**
     * The Component type.
     */
    @Expose
    @SerializedName(value = "comp_type", alternate = "ucomp_type")
    private int mType;
    /**
     * The Name.
     */
    @Expose
    @SerializedName(value = "comp_name", alternate = "ucomp_name")
    private String mName;
    /**
     * The Brand name.
     */
    @Expose
    @SerializedName(value = "comp_brand", alternate = "ucomp_brand")
    private String mBrandName;
    /**
     * The Price.
     */
    @Expose
    @SerializedName(value = "comp_price", alternate = "ucomp_price")
    private double mPrice;
    /**
     * The Life.
     */
    @Expose
    @SerializedName(value = "comp_life", alternate = "ucomp_life")
    private int mLife;

    /**
     * The Installed on.
     */
    @Expose
    @SerializedName("ucomp_installed")
    private Date mInstalledDate;

    /**
     * Gets comp id.
     *
     * @return the comp id
     */
    public long getCompId()
    {
        return mCompId;
    }

    /**
     * Gets item id.
     *
     * @return the item id
     */
    public long getItemId()
    {
        return mItemId;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public int getType()
    {
        // Raw numeric type code; no enum mapping is applied.
        return mType;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName()
    {
        return mName;
    }

    /**
     * Gets brand name.
     *
     * @return the brand name
     */
    public String getBrandName()
    {
        return mBrandName;
    }

    /**
     * Gets price.
     *
     * @return the price
     */
    public double getPrice()
    {
        return mPrice;
    }

    /**
     * Gets life.
     *
     * @return the life
     */
    public int getLife()
    {
        return mLife;
    }

    /**
     * Gets installed date.
     *
     * @return the installed date
     */
    public Date getInstalledDate()
    {
        // Only filled from ucomp_installed, so it is null for payloads read under the comp_*
        // names.
        return mInstalledDate;
    }
}
