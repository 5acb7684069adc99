/*
 * Holds a server reply as Gson reads it: a boolean status, an untyped response body, a numeric
 * code and a message. Getters cover the body, code and message.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * response DTO to receive response code and body from server
 */

public class ResponseDto implements Serializable {

    private final static long serialVersionUID = 1L;

    @Expose
    @SerializedName("status")
    private  boolean mStatus;

    /**
     * Typed as Object, so Gson fills it with maps, lists, strings, Doubles or booleans; a body of
     * {"id":5} arrives as a map holding 5.0.
     */
    @Expose
    @SerializedName("response")
    private  Object mResponseBody;

    @Expose
    @SerializedName("code")
    private  int mResponseCode;

    /**
     * Gson builds this class through the no-arg constructor, so the initializer runs and this text
     * stays when the reply has no message key.
     */
    @Expose
    @SerializedName("message")
    private  String mResponseMessage = "Something went wrong";

    public ResponseDto() {
        // empty
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public Object getResponseBody() {
        return mResponseBody;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }
}
