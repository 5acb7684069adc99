/*
 * Bridges Retrofit and the app's DTOs. getRequestToServer checks connectivity, enqueues the call
 * and reports each outcome (no network, transport failure or server reply) to one
 * onServerResponseCallBack. handleResponse judges a server reply by both the HTTP status and the
 * responseCode inside ResponseDto. For uploads, getMultiPartRequestBody passes a DTO through
 * createFieldsMap and createMultiPartForm, which adds text or file parts through
 * addParameterToBuilder. The Gson and Context are static and shared by every call.
 */
package com.team.tradima.rest;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.team.tradima.rest.dto.ResponseDto;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalralor.common.LibApp;
import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.receivers.ConnectivityReceiver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestParser {
    private static final String TAG = RestParser.class.getName();
    private static final String ERROR_INTERNET = "Please check you internet connection.";
    private static Gson mGson;
    private static Context mContext;

    static {
        // Both are read from the LibApp singleton once, when this class is first loaded, so LibApp
        // must be ready before any method here runs.
        mGson = LibApp.getInstance().getGsonBuilder();
        mContext = LibApp.getInstance().getContext();
    }

    /**
     * Handle Response from server
     *
     * @param mResponse {@link Response}
     * @return {@link ResponseHandler}
     */
    static ResponseHandler handleResponse(Response<ResponseDto> mResponse) {
        // Every failure path throws into the single catch below, which copies the exception
        // message into this handler; only the success branch marks it executed.
        ResponseHandler responseHandler = new ResponseHandler();
        try {

            if (mResponse == null) {
                throw new RuntimeException("Invalid Response");
            }

            // Success needs both HTTP success and a responseCode of 200 in the body. Example: HTTP
            // 200 with responseCode 401 and message "Invalid token" gives responseCode 401 and
            // that message, with executed left at its default.
            if (mResponse.isSuccessful() && mResponse.body() != null) {
                ResponseDto responseDto = mResponse.body();
                if (responseDto != null && responseDto.getResponseCode() == 200) {
                    responseHandler.setExecuted(true);
                    responseHandler.setMessage(responseDto.getResponseMessage());
                    responseHandler.setValue(mGson.toJson(responseDto.getResponseBody())); // Json of ResponseDto.Body
                } else if (responseDto == null) {
                    responseHandler.setResponseCode(mResponse.code());
                    throw new RuntimeException(mResponse.message());
                } else {
                    // The code is set before throwing so that it survives; the catch replaces only
                    // the message.
                    responseHandler.setResponseCode(responseDto.getResponseCode());
                    throw new RuntimeException(responseDto.getResponseMessage());
                }
            } else {
                // A failed HTTP status or an empty body records no code, only the HTTP status
                // message.
                throw new RuntimeException(mResponse.message());
            }

        } catch (Exception mException) {
            responseHandler.setMessage(mException.getMessage());
            AppLogger.Logger.debug(TAG, mException.getMessage());
        }
        return responseHandler;
    }


    /**
     * Get request To Server
     *
     * @param mCall                   {@link Call< ResponseDto >}
     * @param onServerResponseCallBack {@link com.team.tradima.rest.onServerResponseCallBack}
     */
    public static void getRequestToServer(Call<ResponseDto> mCall, final onServerResponseCallBack onServerResponseCallBack) {
        // When offline, the call is never enqueued and the callback runs at once, on the caller's
        // thread, with ERROR_INTERNET as the message.
        if (ConnectivityReceiver.isConnected(mContext)) {
            mCall.enqueue(new Callback<ResponseDto>() {
                @Override
                public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response) {
                    ResponseHandler responseHandler = handleResponse(response);
                    onServerResponseCallBack.onServerResponse(responseHandler);
                }

                @Override
                public void onFailure(Call<ResponseDto> call, Throwable mThrowable) {
                    // A transport failure is logged and reaches the callback as a new handler with
                    // nothing set on it here.
                    AppLogger.Logger.error(TAG, mThrowable.getMessage(), mThrowable);
                    onServerResponseCallBack.onServerResponse(new ResponseHandler<>());
                }
            });
        } else {
            onServerResponseCallBack.onServerResponse(new ResponseHandler<>(ERROR_INTERNET));
        }
    }

    /**
     * Convert hashmap to URl parameter
     *
     * @param mParams HashMap map
     * @return String
     */
    public static String constructQueryString(HashMap<String, Object> mParams) {

        // Entries are joined as key=value with '&' in HashMap order, not insertion order, and are
        // not escaped, so keys and values must already suit a URL. Example: {page=2, q=pump} gives
        // "page=2&q=pump" or the reverse; an empty map gives "".
        List<String> mHttpParams = new ArrayList<>();
        for (HashMap.Entry<String, Object> entry : mParams.entrySet()) {
            mHttpParams.add(entry.getKey() + "=" + entry.getValue());
        }
        return TextUtils.join("&", mHttpParams);
    }


    /**
     * Returned unbuilt and already of type FORM, so callers can add parts before calling build().
     */
    public static MultipartBody.Builder getMultiPartRequestBody(Object dto) {
        return createMultiPartForm(RestParser.createFieldsMap(dto));
    }

    /**
     * Builds a map of {@link SerializedName} keys to field values by reflection.
     */
    private static HashMap<String, Object> createFieldsMapOld(Object dto) {
        // Reads only fields declared on the DTO's own class and keeps those with @SerializedName
        // under its value; a field whose read fails is still stored, with null.
        Field[] fields = dto.getClass().getDeclaredFields();
        String key;
        Object value;
        HashMap<String, Object> map = new HashMap<>();
        for (Field field : fields) {
            field.setAccessible(true);
            SerializedName annotation = field.getAnnotation(SerializedName.class);
            if (annotation != null) {
                key = annotation.value();
                value = null;
                try {
                    value = field.get(dto);
                } catch (IllegalAccessException mE) {
                    mE.printStackTrace();
                }
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Builds the field map of the given dto through {@link FieldMapHelper}.
     */
    public static HashMap<String, Object> createFieldsMap(Object dto) {
        FieldMapHelper mapHelper = new FieldMapHelper(dto);
        return mapHelper.getFieldMap();
    }

    private static MultipartBody.Builder createMultiPartForm(HashMap<String, Object> mParamsMap) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        for (HashMap.Entry<String, Object> mEntry : mParamsMap.entrySet()) {
            // A null value still sends its key, with empty text.
            if (mEntry.getValue() == null) {
                multipartBuilder.addFormDataPart(mEntry.getKey(), "");
                continue;
            }
            // Only an ArrayList is expanded, into one part per element under the same key, so an
            // empty list sends nothing for that key; other collections go through as a single
            // String.valueOf value.
            if (mEntry.getValue() instanceof ArrayList) {
                for (Object mObject : (ArrayList) mEntry.getValue()) {
                    addParameterToBuilder(multipartBuilder, mEntry.getKey(), mObject);
                }
            } else {
                addParameterToBuilder(multipartBuilder, mEntry.getKey(), mEntry.getValue());
            }
        }
        return multipartBuilder;
    }

    private static void addParameterToBuilder(MultipartBody.Builder multipartBuilder, String mFieldName, Object mFieldValue) {
        // Files become file parts named after the file; anything else, including a null list
        // element, is sent as String.valueOf text, so null becomes "null".
        if (mFieldValue instanceof File) {
            File file = (File) mFieldValue;
            multipartBuilder.addFormDataPart(mFieldName, file.getName(), getRequestBody(file));
        } else {
            multipartBuilder.addFormDataPart(mFieldName, String.valueOf(mFieldValue));
        }
    }

    private static RequestBody getRequestBody(File mMetadata) {
        // OkHttp reads the file when the request is written, so the file must still exist then;
        // the content type is fixed rather than taken from the file.
        return RequestBody.create(MediaType.parse("multipart/form-data"), mMetadata);
    }
}
