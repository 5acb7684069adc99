/*
 * Gson model for an item attribute that can be read from two JSON shapes, one with attr_ keys and
 * one with uattr_ keys. The id and item id accept either spelling through alternate names, while
 * the uattr_attr and uattr_option fields fill only from the second shape and the options list only
 * from attr_options. Keys absent from the JSON leave fields at their defaults: zero for longs,
 * null for strings and an empty options list.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Attribute implements Serializable
{

    /**
     * Filled from attr_id or uattr_id; if both keys are present, Gson keeps the one read last.
     */
    @Expose
    @SerializedName(value = "attr_id", alternate = "uattr_id")
    private long mId;

    @Expose
    @SerializedName(value = "attr_name")
    private String mName;

    @Expose
    @SerializedName(value = "attr_item_id", alternate = "uattr_uitem_id")
    private long mItemId;

    /**
     * Set only from the uattr shape; stays zero when the JSON uses attr keys.
     */
    @Expose
    @SerializedName(value = "uattr_attr_id")
    private long mAttrAttrId;

    @Expose
    @SerializedName(value = "uattr_attr_name")
    private String mAttrAttrName;

    @Expose
    @SerializedName(value = "uattr_option_id")
    private long mAttrOptionId;

    @Expose
    @SerializedName(value = "uattr_option_name")
    private String mAttrOptionName;

    @Expose
    @SerializedName(value = "data_id")
    private long mDataId;

    @Expose
    @SerializedName(value = "data_name")
    private String mDataName;

    @Expose
    @SerializedName(value = "id_name")
    private String mIdName;

    /**
     * Starts empty, so an absent attr_options key yields an empty list rather than null.
     */
    @Expose
    @SerializedName("attr_options")
    private ArrayList<AttribValue> mDataAttribValues = new ArrayList<>();

    public ArrayList<AttribValue> getDataAttribValues()
    {
        return mDataAttribValues;
    }

    public String getName()
    {
        return mName;
    }

    public long getId()
    {
        return mId;
    }

    public long getItemId()
    {
        return mItemId;
    }

    public long getAttrAttrId()
    {
        return mAttrAttrId;
    }

    public String getAttrAttrName()
    {
        return mAttrAttrName;
    }

    public long getAttrOptionId()
    {
        return mAttrOptionId;
    }

    public String getAttrOptionName()
    {
        return mAttrOptionName;
    }

    public long getDataId()
    {
        return mDataId;
    }

    public String getIdName()
    {
        return mIdName;
    }

    public String getDataName()
    {
        return mDataName;
    }

    /**
     * One selectable option of an attribute, with option_attr_id linking it back to its attribute
     * id.
     */
    public class AttribValue implements Serializable
    {

        @Expose
        @SerializedName("option_id")
        private long mId;

        @Expose
        @SerializedName("option_name")
        private String mName;

        @Expose
        @SerializedName("option_attr_id")
        private long mAttributeId;

        public long getId()
        {
            return mId;
        }

        public String getName()
        {
            return mName;
        }

        public long getAttributeId()
        {
            return mAttributeId;
        }

        /**
         * Returns the option name, so widgets that render items through toString show the name
         * directly.
         */
        @Override
        public String toString()
        {
            return mName;
        }
    }
}
