/*
 * Holds one notification as Gson reads it from JSON, and exposes only the title, body, type,
 * attached object and relative age to the list row that layoutId names.
 */
package com.team.tradima.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.ViewModel;
import com.team.tradima.enums.NotificationType;

import java.io.Serializable;

import net.dalralor.common.java.DateTimeUtility;

/**
 * Manages the notification model
 */
public class NotificationModel implements ViewModel, Serializable {
    @SerializedName("title")
    @Expose
    private String mTitle;

    @SerializedName("body")
    @Expose
    private String mBody;

    /**
     * Kept as the raw number from JSON; getType turns it into a NotificationType on each call.
     */
    @SerializedName("type")
    @Expose
    private int mType;

    @SerializedName("status")
    @Expose
    private int mStatus;

    @SerializedName("user_id")
    @Expose
    private long mUserId;

    @SerializedName("type_id")
    @Expose
    private int mTypeId;

    @SerializedName("read_at")
    @Expose
    private String mReadAt;

    @SerializedName("id")
    @Expose
    private long mId;

    @SerializedName("created_at")
    @Expose
    private String mCreatedAt;

    @SerializedName("updated_at")
    @Expose
    private String mUpdatedAt;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map for a
     * JSON object.
     */
    @SerializedName("objekt")
    @Expose
    private Object mObjekt;

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Gets body.
     *
     * @return the body
     */
    public String getBody() {
        return mBody;
    }

    /**
     * Gets notification type.
     *
     * @return the notification type
     */
    public NotificationType getType() {
        return NotificationType.get(mType);
    }

    /**
     * Gets objekt.
     *
     * @return the objekt
     */
    public Object getObjekt() {
        return mObjekt;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public String getTime() {
        // created_at must match the pattern "yyyy-MM-dd HH:mm:ss", and the relative age is
        // recomputed from that string on every call.
        return DateTimeUtility.getTimeAgo(mCreatedAt, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int layoutId() {
        // Ties this model to the notification list row layout.
        return R.layout.item_notification_list;
    }
}
