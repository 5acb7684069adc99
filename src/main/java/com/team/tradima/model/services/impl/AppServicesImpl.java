/*
 * Builds the REST client from the application-wide Gson and Retrofit instances, and holds small
 * helpers that read members of a JsonObject. The Gson field initializer runs before the
 * constructor body, so the null check there sees the shared instance. The constructor throws a
 * RuntimeException if either shared instance is missing, then creates the RestApiInterface proxy
 * that the service's calls go through.
 */
package com.team.tradima.model.services.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.team.tradima.app.MyApplication;
import com.team.tradima.model.services.AppServices;
import com.team.tradima.rest.RestApiInterface;

import retrofit2.Retrofit;

public class AppServicesImpl implements AppServices {

    private final String TAG = AppServicesImpl.class.getName();
    private RestApiInterface mRestApiInterface;
    private Gson mGson = MyApplication.getMyApplication().getGsonBuilder();
    private Retrofit mRetrofit;

    public AppServicesImpl(){

        if(mGson==null)
            throw new RuntimeException("GSon Build can't be null, Please check it first.");

        mRetrofit =MyApplication.getMyApplication().getRetrofitClient(mGson);
        if (mRetrofit == null)
            throw new RuntimeException("Need Retrofit client to use this service");
        mRestApiInterface =mRetrofit.create(RestApiInterface.class);
    }

    /**
     * Returns null when the key is absent.
     */
    private String getJsonObjectAsString(JsonObject jsonObject,String key){
        String value = null;
        if(jsonObject.has(key))
            value = (jsonObject.get(key).getAsString());
        return value;
    }
    /**
     * Returns the runtime subclass of the member, such as JsonPrimitive for a plain value or
     * JsonObject for a nested object, and null when the key is absent.
     */
    private Class<? extends JsonElement> getJsonObjectAsClass(JsonObject jsonObject, String key){
        if(jsonObject.has(key))
            return jsonObject.get(key).getClass();
        return null;
    }
    private long getJsonObjectAsLong(JsonObject jsonObject,String key){
        // Defaults to 0, so an absent key looks the same as a stored zero.
        long value = 0;
        if(jsonObject.has(key))
            value = (jsonObject.get(key).getAsLong());
        return value;
    }

}
