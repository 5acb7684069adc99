/*
 * Pairs a schools value, with Gson key school, with a classes value, both untyped; the constructor
 * takes classes first and schools second.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * classes and schools object
 */

public class ResponseExtraDto implements Serializable {

    @Expose
    @SerializedName("school")
    private Object mSchools;

    @Expose
    @SerializedName("classes")
    private Object mClasses;

    public ResponseExtraDto(Object mClasses, Object mSchools) {
        this.mClasses = mClasses;
        this.mSchools = mSchools;
    }
}
