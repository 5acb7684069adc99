/*
 * Declares the backend endpoints as a Retrofit service interface, which AppServicesImpl turns into
 * a proxy with Retrofit.create. Every endpoint is a POST returning Call<ResponseDto>, and the
 * caller decides how to run it. Three request shapes are used: form-encoded calls send named
 * fields or a @FieldMap, calls that take a RequestBody built by the caller, and assignProduct,
 * which sends a ProductDto through the client's converter. No authentication is declared here; the
 * bearer header is added by AddHeaderInterceptor.
 */
package com.team.tradima.rest;

import com.team.tradima.rest.dto.ProductDto;
import com.team.tradima.rest.dto.ResponseDto;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestApiInterface {

    /**
     * Relative paths below resolve against this base; the trailing slash makes them append after
     * v1/ instead of replacing the last path segment.
     */
    String BASE_URL = "https://api.service.example/api/v1/";

    @POST("user/logout")
    Call<ResponseDto> logout();

    @FormUrlEncoded
    @POST("user/token")
    Call<ResponseDto> token(@Field("fcm_token") String fcmToken);


    /**
     * Map keys become form parameter names and values are sent using their string form; a null key
     * or value makes Retrofit throw, which is why FieldMapHelper drops nulls.
     */
    @FormUrlEncoded
    @POST("user/otp-login")
    Call<ResponseDto> submitLoginOtp(@FieldMap HashMap<String, Object> loginOtpFieldMap);

    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseDto> login(@FieldMap HashMap<String, Object> loginFields);

    @FormUrlEncoded
    @POST("user/send-otp")
    Call<ResponseDto> loginWithOtp(@FieldMap HashMap<String, Object> loginFields);

    @FormUrlEncoded
    @POST("user/resendotp/{user_id}")
    Call<ResponseDto> resendLoginOtp(@Path("user_id") long userId, @FieldMap HashMap<String, Object> loginFields);

    @POST("states/listing")
    Call<ResponseDto> getStates();

    @FormUrlEncoded
    @POST("cities/listing2")
    Call<ResponseDto> getCitiesByState(@Field("state_id") long state_id);

    @FormUrlEncoded
    @POST("cities/listing")
    Call<ResponseDto> getCities(@Field("region_id") long region);

    @FormUrlEncoded
    @POST("regions/listing")
    Call<ResponseDto> regionsList(@Field("state_id") long state_id);

    @FormUrlEncoded
    @POST("user/register")
    Call<ResponseDto> signUp(@FieldMap HashMap<String, Object> loginFields);

    @FormUrlEncoded
    @POST("registration")
    Call<ResponseDto> register(@FieldMap HashMap<String, Object> loginFields);

    @POST("user/gateimage")
    Call<ResponseDto> uploadGateImage(@Body RequestBody body);


    @POST("user/nameimage")
    Call<ResponseDto> uploadNameImage(@Body RequestBody body);

    @POST("users/images")
    Call<ResponseDto> addImages(@Body RequestBody body);

    @POST("users/store")
    Call<ResponseDto> createCustomer(@Body RequestBody body);

    @POST("users/app/product/update")
    Call<ResponseDto> updateProduct(@Body RequestBody body);

    @FormUrlEncoded
    @POST("users/app/product/remove/image")
    Call<ResponseDto> removeProductImage(@FieldMap HashMap<String, Object> fields);

    @POST("users/update")
    Call<ResponseDto> updateUser(@Body RequestBody body);

    /**
     * Uses the same users/update route as updateUser, but sends form fields instead of a
     * caller-built body, with fcm_disabled as an int.
     */
    @FormUrlEncoded
    @POST("users/update")
    Call<ResponseDto> updateFcmStatusUser(@Field("id") long id, @Field("fcm_disabled") int status, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("users/search")
    Call<ResponseDto> searchUser(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("users/show")
    Call<ResponseDto> getUser(@Field("id") long id);

    @FormUrlEncoded
    @POST("offers/listing")
    Call<ResponseDto> getOffers(@Field("product_id") long id);

    @FormUrlEncoded
    @POST("rating/create")
    Call<ResponseDto> rateProduct(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("rating/listing")
    Call<ResponseDto> getRatings(@FieldMap HashMap<String, Object> fields);

    /**
     * Here page is a form field, unlike getTransactions, which puts it in the query string.
     */
    @FormUrlEncoded
    @POST("notifications/listing")
    Call<ResponseDto> getNotifications(@Field("page") int page);

    @POST("categories/listing")
    Call<ResponseDto> getCategories();

    @POST("jobs/request")
    Call<ResponseDto> sendContactRequest(@Body RequestBody body);

    @FormUrlEncoded
    @POST("jobs/create")
    Call<ResponseDto> createJob(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("jobs/listing")
    Call<ResponseDto> getJobs(@Field("status") int status);

    /**
     * jobId is an int, while the other id path parameters are long.
     */
    @FormUrlEncoded
    @POST("jobs/update/{id}")
    Call<ResponseDto> updateJob(@Path("id") int jobId, @FieldMap HashMap<String, Object> jobMap);

    @FormUrlEncoded
    @POST("user/password/forget")
    Call<ResponseDto> forgotPassword(@FieldMap HashMap<String, Object> otpFields);

    @FormUrlEncoded
    @POST("user/password/update")
    Call<ResponseDto> changePassword(@FieldMap HashMap<String, Object> otpFields);

    @FormUrlEncoded
    @POST("user/password/sendotp")
    Call<ResponseDto> resendForgotOtp(@FieldMap HashMap<String, Object> otpFields);

    @FormUrlEncoded
    @POST("user/password/reset")
    Call<ResponseDto> resetPassword(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("user/verify")
    Call<ResponseDto> verifyOtp(@FieldMap HashMap<String, Object> fields);

    /**
     * Same route as resendLoginOtp, but sends only the id in the path and no form fields.
     */
    @POST("user/resendotp/{id}")
    Call<ResponseDto> resendOtp(@Path("id") long id);

    @POST("user/detail")
    Call<ResponseDto> getLoggedUser();

    @FormUrlEncoded
    @POST("products/listing")
    Call<ResponseDto> getProducts(@FieldMap HashMap<String, Object> fields);

    @POST("user/item/addimage")
    Call<ResponseDto> addProductImage(@Body RequestBody body);

    /**
     * ProductDto is serialized by the converter set on the Retrofit client, not by FieldMapHelper.
     */
    @POST("user/item/assign")
    Call<ResponseDto> assignProduct(@Body ProductDto productDto);

    @FormUrlEncoded
    @POST("user/item/listing")
    Call<ResponseDto> getMyProducts(@FieldMap HashMap<String, Object> fields);

    @POST("item/listing")
    Call<ResponseDto> getAssignableProducts();

    @FormUrlEncoded
    @POST("videos/listing")
    Call<ResponseDto> getGalleryVideos(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("photos/listing")
    Call<ResponseDto> getGalleryPhotos(@FieldMap HashMap<String, Object> params);

    @POST("wallets/points")
    Call<ResponseDto> getPoints();

    /**
     * The page number goes in the URL, for example wallets/listing?page=2, even though the call is
     * a POST.
     */
    @POST("wallets/listing")
    Call<ResponseDto> getTransactions(@Query("page") int pageNo);

    @FormUrlEncoded
    @POST("coupons/redeem")
    Call<ResponseDto> redeemCoupon(@Field("code") String code);

    @FormUrlEncoded
    @POST("users/nearby")
    Call<ResponseDto> getNearByUsers(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("users/listing")
    Call<ResponseDto> getUsers(@FieldMap HashMap<String, Object> fields);

    @FormUrlEncoded
    @POST("users/bymobile")
    Call<ResponseDto> searchUserByMobile(@Field("mobile") String mobile);

}
