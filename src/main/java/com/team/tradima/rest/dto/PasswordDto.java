/*
 * Wraps one new password, fixed at construction because the field is final, for getFieldsMap to
 * turn into a request map through RestParser.createFieldsMap.
 */
package com.team.tradima.rest.dto;

import com.google.gson.annotations.SerializedName;
import com.team.tradima.interfaces.DtoToHashMap;
import com.team.tradima.rest.RestParser;

import java.io.Serializable;
import java.util.HashMap;

public class PasswordDto implements Serializable, DtoToHashMap {

    @SerializedName("password")
    private final String mNewPassword;

    public PasswordDto(String mNewPassword) {
        this.mNewPassword = mNewPassword;
    }


    @Override
    public HashMap<String, Object> getFieldsMap() {
        return RestParser.createFieldsMap(this);
    }
}
