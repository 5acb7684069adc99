/*
 * Declares the user-facing service operations the app calls: sign-in and OTP flows, password
 * changes, profile updates, state and city lookups, products, jobs, ratings, gallery media,
 * transactions, notifications and offers. Every method returns void and hands its outcome to a
 * ResponseCallBackHandler whose type argument names the result, such as a User, a plain String, a
 * list, or a PagingModel wrapping a list for paged data. Callers therefore read results inside the
 * handler rather than from the call. Methods taking an int page ask for one page of a longer list.
 */
package com.team.tradima.model.services;

import com.team.tradima.controllers.ui.gallery.ImageModel;
import com.team.tradima.enums.UserRole;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.model.CityPoJo;
import com.team.tradima.model.JobModel;
import com.team.tradima.model.NotificationModel;
import com.team.tradima.model.Offer;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.ReviewModel;
import com.team.tradima.model.StatePoJo;
import com.team.tradima.model.Transaction;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.dto.ExtraImageDto;
import com.team.tradima.rest.dto.GetDto;
import com.team.tradima.rest.dto.JobDto;
import com.team.tradima.rest.dto.LoginDto;
import com.team.tradima.rest.dto.LoginOtpDto;
import com.team.tradima.rest.dto.PasswordDto;
import com.team.tradima.rest.dto.ProductDto;
import com.team.tradima.rest.dto.ProductImageDto;
import com.team.tradima.rest.dto.RatingDto;
import com.team.tradima.rest.dto.RegisterDto;
import com.team.tradima.rest.dto.UserDto;

import java.util.ArrayList;
import java.util.HashMap;

public interface UserServices {

    /**
     * Takes only a numeric id and delivers a User, unlike resendForgotOtp and resendLoginOtp,
     * which take a LoginDto or LoginOtpDto and deliver a String.
     */
    void resendOtp(long id, ResponseCallBackHandler<User> callBack);

    void createCustomer(UserDto dto, ResponseCallBackHandler<String> callBack);

    void getStates(ResponseCallBackHandler<PagingModel<ArrayList<StatePoJo>>> callBack);

    void getCities(long id, ResponseCallBackHandler<PagingModel<ArrayList<CityPoJo>>> callBack);

    void getLoggedUser(ResponseCallBackHandler<User> callBack);

    void login(LoginDto pojo, ResponseCallBackHandler<User> callBack);

    void forgotPassword(LoginDto pojo, ResponseCallBackHandler<String> callBack);

    void resendForgotOtp(LoginDto dto, ResponseCallBackHandler<String> callBack);

    void resetPassword(LoginDto pojo, ResponseCallBackHandler<String> callBack);

    void logout(ResponseCallBackHandler<String> callBack);

    /**
     * Uses the raw ResponseCallBackHandler, so the result type is unchecked and the handler has to
     * cast whatever it receives.
     */
    void register(RegisterDto pojo, ResponseCallBackHandler callBack);

    void signUp(UserDto pojo, ResponseCallBackHandler<User> callBack);

    void addProductImage(ProductImageDto pojo, ResponseCallBackHandler<String> callBack);

    void removeProductImage(ProductDto pojo, ResponseCallBackHandler<String> callBack);

    /**
     * loginWithOtp and submitLoginOtp both take a LoginOtpDto and deliver a User; resendLoginOtp
     * also needs a numeric id and delivers only a String.
     */
    void loginWithOtp(LoginOtpDto dto, ResponseCallBackHandler<User> callBack);

    void resendLoginOtp(long id, LoginOtpDto dto, ResponseCallBackHandler<String> callBack);

    void submitLoginOtp(LoginOtpDto dto, ResponseCallBackHandler<User> callBack);

    void changePassword(PasswordDto dto, ResponseCallBackHandler<String> callBack);

    void updateUser(UserDto dto, ResponseCallBackHandler<User> callBack);

    void getUser(long id, ResponseCallBackHandler<User> callBack);

    void getRatings(RatingDto ratingDto, ResponseCallBackHandler<PagingModel<ArrayList<ReviewModel>>> callBack);

    void sendContactRequest(ProductModel pojo, ResponseCallBackHandler<String> callBack);

    void rateProduct(ReviewModel pojo, ResponseCallBackHandler<ReviewModel> callBack);

    /**
     * getUsers and searchUser both filter by UserRole and take a page number; searchUser adds a
     * query string, and both deliver a PagingModel of users.
     */
    void getUsers(UserRole role, int page, ResponseCallBackHandler<PagingModel<ArrayList<User>>> callBack);

    void searchUser(String query, UserRole role, int page, ResponseCallBackHandler<PagingModel<ArrayList<User>>> callBack);

    /**
     * Delivers a single User rather than a page, for a lookup by a mobile query string.
     */
    void searchUserByMobile(String query, ResponseCallBackHandler<User> callBack);

    void getCategories(ResponseCallBackHandler<ArrayList<CategoryModel>> callBack);

    void getJobs(ResponseCallBackHandler<ArrayList<JobModel>> callBack);

    void createJob(JobDto pojo, ResponseCallBackHandler<String> callBack);

    void verifyOtp(UserDto pojo, ResponseCallBackHandler<User> callBack);

    void redeemCoupon(String coupon, ResponseCallBackHandler<String> callBack);

    void getGalleryPhotos(int page, ResponseCallBackHandler<PagingModel<ArrayList<ImageModel>>> callBack);

    void getGalleryVideos(int page, ResponseCallBackHandler<PagingModel<ArrayList<ImageModel>>> callBack);

    void getTransactions(int page, ResponseCallBackHandler<PagingModel<ArrayList<Transaction>>> callBack);

    void getNotifications(int page, ResponseCallBackHandler<PagingModel<ArrayList<NotificationModel>>> callBack);

    void token(String token, ResponseCallBackHandler<String> callBack);

    void getPoints(ResponseCallBackHandler<String> callBack);

    void updateJob(JobDto pojo, ResponseCallBackHandler<JobModel> callBack);

    void getAssignableProducts(ResponseCallBackHandler<ArrayList<ProductModel>> callBack);

    void getMyProducts(long userId, ResponseCallBackHandler<ArrayList<ProductModel>> callBack);

    void assignProduct(ProductDto pojo, ResponseCallBackHandler<ProductModel> callBack);

    void updateProduct(ProductDto pojo, ResponseCallBackHandler<String> callBack);

    /**
     * Takes its filters as a free-form map of key to value, so nothing at compile time checks
     * which keys or value types are sent.
     */
    void getProducts(HashMap<String, Object> params, ResponseCallBackHandler<ArrayList<ProductModel>> callBack);

    /**
     * Delivers a plain list of users built from a GetDto request, not a PagingModel.
     */
    void getNearByUsers(GetDto dto, ResponseCallBackHandler<ArrayList<User>> callBack);

    void addUserImage(UserDto pojo, ResponseCallBackHandler<User> callBack);

    /**
     * Takes the enable flag as an int and an FCM token string, and delivers a User;
     * User.isFcmEnabled reads that User's fcm_disabled field and treats 0 as enabled.
     */
    void updateFcmStatusUser(long id, int enabled, String fcm, ResponseCallBackHandler<User> callBack);

    /**
     * uploadGateImage and uploadNameImage both take an ExtraImageDto and deliver a User, which
     * exposes the stored names through getGatePhotoOnly and getNamePhotoOnly.
     */
    void uploadGateImage(ExtraImageDto dto, ResponseCallBackHandler<User> callBack);

    void uploadNameImage(ExtraImageDto dto, ResponseCallBackHandler<User> callBack);

    /**
     * Takes a numeric id and delivers a plain, unpaged list of Offer.
     */
    void getOffers(long id, ResponseCallBackHandler<ArrayList<Offer>> callBack);
}
