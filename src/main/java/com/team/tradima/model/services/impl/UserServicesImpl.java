/*
 * Turns the app's user, catalog, job, rating, gallery and account operations into REST calls
 * through a Retrofit-generated RestApiInterface, and hands typed results back through callbacks.
 * Each public method builds a Call from a DTO field map, a multipart body or a small HashMap. It
 * passes that Call to RestParser.getRequestToServer with an onServerResponseCallBack typed to
 * String, and in that callback copies the raw handler's state into a handler of the result type.
 * Only when the raw handler reports isExecuted is the JSON body parsed with the shared Gson, a
 * named member such as "user", "users" or "items" unwrapped, and the decoded model set as the
 * value. The Gson instance, session and Retrofit client all come from the MyApplication singleton
 * during construction, so the application must have them ready before the first instance is
 * created.
 */
package com.team.tradima.model.services.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.ui.gallery.ImageModel;
import com.team.tradima.enums.JobStatus;
import com.team.tradima.enums.UserRole;
import com.team.tradima.model.Attribute;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.model.CityPoJo;
import com.team.tradima.model.ContactModel;
import com.team.tradima.model.JobModel;
import com.team.tradima.model.NotificationModel;
import com.team.tradima.model.Offer;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.ReviewModel;
import com.team.tradima.model.StatePoJo;
import com.team.tradima.model.Transaction;
import com.team.tradima.model.User;
import com.team.tradima.model.services.UserServices;
import com.team.tradima.model.sessions.UserSession;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.RestApiInterface;
import com.team.tradima.rest.RestParser;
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
import com.team.tradima.rest.dto.ResponseDto;
import com.team.tradima.rest.dto.UserDto;
import com.team.tradima.rest.onServerResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalralor.common.logger.AppLogger;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Every operation is void and answers through the ResponseCallBackHandler it is given. In all
 * methods but register, that handler receives a fresh ResponseHandler of the result type. In every
 * method it is invoked from the server callback after any parsing, so an exception thrown while
 * parsing stops it from being called.
 */
public class UserServicesImpl implements UserServices {
    /**
     * Fully qualified class name, used as the tag for every debug log line in this class.
     */
    private final String TAG = UserServicesImpl.class.getName();
    /**
     * Logged-in user, read from the session once in the constructor; nothing in this class
     * reassigns it afterwards, and it stays null when there is no session.
     */
    private User mUser = null;
    /**
     * Field initializers run before the constructor body, so this value is already fetched when
     * the constructor checks it for null; it is the single parser for every response body below.
     */
    private Gson mGson = (MyApplication.getMyApplication().getGsonBuilder());
    /**
     * May be null; the constructor only reads from it when it is present.
     */
    private final UserSession mSession;
    /**
     * Retrofit client built from the shared Gson; it is kept only to create the API proxy.
     */
    private Retrofit mRetrofit;
    /**
     * Proxy created once in the constructor and shared by every request method.
     */
    private RestApiInterface mRestApiInterface;

    /**
     * Fails fast with a RuntimeException when the application cannot supply a Gson or a Retrofit
     * client, so no request method ever runs with either one missing.
     */
    public UserServicesImpl() {
        // Must come before the Retrofit lookup below, which receives this Gson as its argument.
        if (null == mGson) {
            throw new RuntimeException("GSon Build can't be null, Please check it first.");
        }
        mSession = MyApplication.getMyApplication().getUserSession();

        // A missing session is tolerated: mUser simply stays null instead of the constructor
        // throwing.
        if (null != mSession) {
            mUser = mSession.getLoggedUserData();
        }

        // The same Gson is handed to the client factory, so this lookup depends on the null check
        // above having passed.
        mRetrofit = MyApplication.getMyApplication().getRetrofitClient(mGson);
        if (null == mRetrofit)
            throw new RuntimeException("Need Retrofit client to use this service");
        // Retrofit.create returns a dynamic proxy whose methods only build Call objects; nothing
        // goes over the network until RestParser runs a Call.
        mRestApiInterface = mRetrofit.create(RestApiInterface.class);
    }


    /**
     * Sends the login fields and, on success, yields a User carrying the session token. The
     * response is expected to hold a top-level "token" string beside a "user" object.
     */
    @Override
    public void login(LoginDto loginDto, final ResponseCallBackHandler<User> responseCallBackHandler) {
        // getFieldsMap supplies the request fields; the Call is only built here and is run by
        // RestParser below.
        Call<ResponseDto> authenticatedUser = mRestApiInterface.login(loginDto.getFieldsMap());
        // Logs the whole DTO as JSON at debug level before the request is handed to RestParser.
        AppLogger.Logger.debug(TAG, mGson.toJson(loginDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                // A new handler of the User type is needed because the caller's callback is typed
                // to User while RestParser reports a String body; copy carries the raw handler's
                // state over.
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                // When the request did not execute, nothing is parsed and the caller receives the
                // copied state with no User value.
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    // The body is first read as a generic JsonObject so that single members can be
                    // pulled out before they are mapped to model classes.
                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // JsonObject.get returns null for a missing member, so a body without "token"
                    // throws NullPointerException here and the caller's callback is never reached.
                    String token = userJsonObject.get("token").getAsString();
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    // The "user" member is turned back into text and deserialized a second time,
                    // this time as User.
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());
                    // The token sits beside "user" in the body, not inside it, so it is copied
                    // onto the model by hand. For {"token":"t1","user":{...}} the returned User
                    // has token "t1".
                    user.setToken(token);

                    userResponseHandler.setValue(user);
                }
                // Reached on both branches, so the caller is answered whether or not the request
                // executed.
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Same request flow as login, but for the OTP login endpoint. Only the "user" member is
     * decoded, and no token is read or attached to the returned User.
     */
    @Override
    public void loginWithOtp(LoginOtpDto loginDto, final ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.loginWithOtp(loginDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(loginDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                // Typed to User so it matches the caller's callback, while the raw handler's state
                // is kept by the copy below.
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                // A failed request skips parsing entirely, and the caller gets the copied state
                // without a value.
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // Unlike login, any "token" member in this response is ignored.
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());
                    userResponseHandler.setValue(user);
                }
                // Always reached unless parsing above threw.
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Submits the entered OTP. The response is handled exactly like login, with the sibling
     * "token" copied onto the decoded User.
     */
    @Override
    public void verifyOtp(UserDto userDto, ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.verifyOtp(userDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(userDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // A body missing "token" fails with NullPointerException here, before the
                    // caller is notified.
                    String token = userJsonObject.get("token").getAsString();
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());
                    user.setToken(token);

                    userResponseHandler.setValue(user);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Asks the server to send the OTP again for the given id. The caller gets only the copied
     * status, because no User value is ever set.
     */
    @Override
    public void resendOtp(long id, ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.resendOtp(id);
        // Serializing a long with Gson logs just the number, so id 42 logs "42".
        AppLogger.Logger.debug(TAG, mGson.toJson(id));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Registers a user from a UserDto and returns the "user" member as a User; any token in the
     * reply is not attached.
     */
    @Override
    public void signUp(UserDto userDto, ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.signUp(userDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(userDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // getAsJsonObject throws IllegalStateException if "user" is present but is not
                    // an object, for example an explicit JSON null.
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());

                    userResponseHandler.setValue(user);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Fetches the current user from the server. No arguments are sent, and unlike most methods
     * nothing is logged before the request.
     */
    @Override
    public void getLoggedUser(ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.getLoggedUser();
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // The decoded User gets no token here; only login, verifyOtp and
                    // submitLoginOtp set one.
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());

                    userResponseHandler.setValue(user);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Logs out on the server; the caller's String handler receives only the copied state, never a
     * value.
     */
    @Override
    public void logout(ResponseCallBackHandler<String> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.logout();
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Sends the given string to the token endpoint and passes the raw response body back unchanged
     * as the value.
     */
    @Override
    public void token(String data, ResponseCallBackHandler<String> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.token(data);
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    // No JSON parsing happens, so the caller receives the body text exactly as
                    // RestParser delivered it.
                    userResponseHandler.setValue(responseData);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Uses raw types throughout. The callback is untyped, and the same handler object RestParser
     * delivered is returned to the caller after its value is replaced with a User.
     */
    @Override
    public void register(RegisterDto registerDto, final ResponseCallBackHandler responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.register(registerDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(registerDto));


        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack() {
            @Override
            public void onServerResponse(ResponseHandler stringResponseHandler) {

                if (stringResponseHandler.isExecuted()) {
                    // The value is typed only as Object, so toString supplies the text for Gson;
                    // for a String value that text is the body itself.
                    Object responseData = stringResponseHandler.getValue();

                    // The whole body is mapped to User directly, not a nested "user" member as in
                    // the other user methods.
                    User user = mGson.fromJson(responseData.toString(), new TypeToken<User>() {
                    }.getType());

                    // Replaces the body text with the decoded User on the same handler. On success
                    // the caller sees a User value; otherwise it sees whatever RestParser left
                    // there.
                    stringResponseHandler.setValue(user);
                }

                // Returns RestParser's own handler object rather than a copy, unlike every other
                // method here.
                responseCallBackHandler.returnResponse(stringResponseHandler);
            }
        });


    }

    /**
     * Starts the forgot-password flow with the login fields; on success the raw body text becomes
     * the String value.
     */
    @Override
    public void forgotPassword(LoginDto loginDto, final ResponseCallBackHandler<String> stringResponseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.forgotPassword(loginDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(loginDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    userResponseHandler.setValue(responseData);
                }
                stringResponseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Lists users of one role, one page at a time. The reply's "users" member is a paging object
     * mapped to a PagingModel of an ArrayList of User.
     */
    @Override
    public void getUsers(UserRole role, int page, final ResponseCallBackHandler<PagingModel<ArrayList<User>>> responseCallBackHandler) {
        HashMap<String, Object> params = new HashMap<>();
        // role.getValue supplies the wire value, so a null role throws NullPointerException here,
        // before any request is built.
        params.put("role", role.getValue());
        // The page is sent exactly as given; for page 2, the logged map holds a "page" entry of 2
        // next to "role".
        params.put("page", page);
        Call<ResponseDto> authenticatedUser = mRestApiInterface.getUsers(params);
        AppLogger.Logger.debug(TAG, mGson.toJson(params));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<PagingModel<ArrayList<User>>> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // Here "users" is an object with paging data, not a plain array as in
                    // getNearByUsers.
                    JsonObject usersJSonObject = userJsonObject.get("users").getAsJsonObject();
                    PagingModel<ArrayList<User>> pagedUser = mGson.fromJson(usersJSonObject.toString(),
                            new TypeToken<PagingModel<ArrayList<User>>>() {
                            }.getType());

                    userResponseHandler.setValue(pagedUser);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Fetches one user by id and returns its "user" member as a User.
     */
    @Override
    public void getUser(long id, final ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.getUser(id);

        AppLogger.Logger.debug(TAG, mGson.toJson(id));

        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());


                    // A reply without "user" throws NullPointerException on this chained call.
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();

                    User user = mGson.fromJson(usersJSonObject.toString(),
                            new TypeToken<User>() {
                            }.getType());


                    // Set only on the executed branch; otherwise the User handler keeps just the
                    // copied state.
                    userResponseHandler.setValue(user);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Searches users of a role by keyword and always sends status "1" as a string. The paged reply
     * is read from "users", as in getUsers.
     */
    @Override
    public void searchUser(String keyword, UserRole role, int page, final ResponseCallBackHandler<PagingModel<ArrayList<User>>> responseCallBackHandler) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("role", role.getValue());
        // A null keyword is stored as a null map value, which HashMap allows.
        params.put("keyword", keyword);
        params.put("status", "1");
        params.put("page", page);
        Call<ResponseDto> authenticatedUser = mRestApiInterface.searchUser(params);
        AppLogger.Logger.debug(TAG, mGson.toJson(params));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<PagingModel<ArrayList<User>>> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // Same paging shape as getUsers, so both results can feed the same list
                    // handling.
                    JsonObject usersJSonObject = userJsonObject.get("users").getAsJsonObject();
                    PagingModel<ArrayList<User>> pagedUser = mGson.fromJson(usersJSonObject.toString(),
                            new TypeToken<PagingModel<ArrayList<User>>>() {
                            }.getType());

                    userResponseHandler.setValue(pagedUser);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Sends the DTO's fields and expects "users" as a plain JSON array, so the result is an
     * unpaged ArrayList of User.
     */
    @Override
    public void getNearByUsers(GetDto getDto, final ResponseCallBackHandler<ArrayList<User>> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.getNearByUsers(getDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(getDto.getFieldsMap()));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<ArrayList<User>> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // getAsJsonArray throws IllegalStateException if the server sends an object
                    // here instead of an array.
                    JsonArray usersArray = userJsonObject.get("users").getAsJsonArray();
                    // An empty array yields an empty list rather than null.
                    ArrayList<User> userList = mGson.fromJson(usersArray.toString(), new TypeToken<ArrayList<User>>() {
                    }.getType());

                    userResponseHandler.setValue(userList);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }


    /**
     * Creates a customer from a multipart body. The caller receives the copied state only, with no
     * value set on either branch.
     */
    @Override
    public void createCustomer(UserDto customerDto, final ResponseCallBackHandler<String> responseCallBackHandler) {
        // build finishes the body returned by getMultiPartRequestBody, and that finished body is
        // what Retrofit sends.
        Call<ResponseDto> response = mRestApiInterface.createCustomer(customerDto.getMultiPartRequestBody().build());
        AppLogger.Logger.debug(TAG, mGson.toJson(customerDto.getMultiPartRequestBody()));
        RestParser.getRequestToServer(response, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                }
                responseCallBackHandler.returnResponse(handler);
            }

        });
    }

    /**
     * Updates the user from a multipart body and returns the reply's "user" member as a User.
     */
    @Override
    public void updateUser(UserDto customerDto, final ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> response = mRestApiInterface.updateUser(customerDto.getMultiPartRequestBody().build());
        AppLogger.Logger.debug(TAG, mGson.toJson(customerDto.getMultiPartRequestBody()));
        RestParser.getRequestToServer(response, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                // Parsing happens only for executed requests; the "user" member must be present
                // and be an object, or an exception stops the callback.
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());
                    handler.setValue(user);
                }
                responseCallBackHandler.returnResponse(handler);
            }

        });
    }

    /**
     * Sends the user id, a status flag and the FCM token as separate arguments, and returns the
     * decoded "user" member; only the status is logged.
     */
    @Override
    public void updateFcmStatusUser(long id, int status, String fcmToken, final ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.updateFcmStatusUser(id, status, fcmToken);

        // Serializing an int logs only the number, so status 1 logs "1".
        AppLogger.Logger.debug(TAG, mGson.toJson(status));

        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());


                    // Same "user" unwrapping as getUser; a missing member throws before the caller
                    // is answered.
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();

                    User user = mGson.fromJson(usersJSonObject.toString(),
                            new TypeToken<User>() {
                            }.getType());


                    userResponseHandler.setValue(user);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Loads states. The reply's "states" member is a paging object mapped to a PagingModel of
     * StatePoJo lists.
     */
    @Override
    public void getStates(ResponseCallBackHandler<PagingModel<ArrayList<StatePoJo>>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getStates(), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<PagingModel<ArrayList<StatePoJo>>> responseHandler = new ResponseHandler<>();
                responseHandler.copy(stringResponseHandler);
                // Without an executed request, the caller gets a handler with the copied state and
                // no states.
                if (stringResponseHandler.isExecuted()) {
                    String jsonObject = stringResponseHandler.getValue();

                    JsonObject statesObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                    }.getType());
                    // Reassigns the variable from the whole body to the nested "states" object
                    // before the second mapping.
                    statesObject = statesObject.get("states").getAsJsonObject();

                    PagingModel<ArrayList<StatePoJo>> states = mGson.fromJson(statesObject.toString(),
                            new TypeToken<PagingModel<ArrayList<StatePoJo>>>() {
                            }.getType());

                    responseHandler.setValue(states);

                }
                responseCallBackHandler.returnResponse(responseHandler);

            }
        });
    }

    /**
     * Loads the cities for a state id. This is the only method here that tolerates a missing
     * member, leaving the value unset instead of throwing.
     */
    @Override
    public void getCities(long id, ResponseCallBackHandler<PagingModel<ArrayList<CityPoJo>>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getCitiesByState(id), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<PagingModel<ArrayList<CityPoJo>>> responseHandler = new ResponseHandler<>();
                responseHandler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String jsonObject = stringResponseHandler.getValue();

                    JsonObject responseObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                    }.getType());


                    // Uses the helper below, so a body without "cities" yields null rather than a
                    // NullPointerException.
                    JsonObject cityObject = getAsJsonObject(responseObject, "cities");
                    // When "cities" is absent, the caller still gets the copied state, just with
                    // no value.
                    if (cityObject != null) {
                        PagingModel<ArrayList<CityPoJo>> cities = mGson.fromJson(cityObject.toString(),
                                new TypeToken<PagingModel<ArrayList<CityPoJo>>>() {
                                }.getType());
                        responseHandler.setValue(cities);
                    }
                }
                // Answered on every path that does not throw, including an absent "cities" member.
                responseCallBackHandler.returnResponse(responseHandler);

            }
        });
    }

    // Returns the named member as an object, or null when it is absent.
    private JsonObject getAsJsonObject(JsonObject jsonObject, String key) {
        // Starts as null, so an absent key returns null.
        JsonObject jsonObjectOut = null;
        // JsonObject.get returns null only for a missing key. An explicit JSON null is present as
        // JsonNull, and getAsJsonObject then throws IllegalStateException.
        if (jsonObject.get(key) != null) {
            jsonObjectOut = jsonObject.get(key).getAsJsonObject();
        }
        return jsonObjectOut;
    }

    /**
     * Always requests jobs with JobStatus.PENDING, because the method takes no status parameter;
     * the reply's "jobs" array becomes an unpaged list.
     */
    @Override
    public void getJobs(ResponseCallBackHandler<ArrayList<JobModel>> responseCallBackHandler) {
        // mStatus is passed straight to the API, so changing that enum value changes the request.
        RestParser.getRequestToServer(mRestApiInterface.getJobs(JobStatus.PENDING.mStatus), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<ArrayList<JobModel>> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject responseObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    JsonArray jobsObject = responseObject.get("jobs").getAsJsonArray();

                    // An empty "jobs" array gives an empty list, not null.
                    ArrayList<JobModel> jobDtos = mGson.fromJson(jobsObject.toString(), new TypeToken<ArrayList<JobModel>>() {
                    }.getType());

                    handler.setValue(jobDtos);
                }
                responseCallBackHandler.returnResponse(handler);
            }
        });
    }

    /**
     * Fetches the products available for assignment; the reply's "items" array becomes the list.
     */
    @Override
    public void getAssignableProducts(ResponseCallBackHandler<ArrayList<ProductModel>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getAssignableProducts(), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<ArrayList<ProductModel>> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject productsObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // getAsJsonArray throws IllegalStateException if "items" is not an array.
                    JsonArray productsArray = productsObject.get("items").getAsJsonArray();

                    ArrayList<ProductModel> productModels = mGson.fromJson(productsArray.toString(), new TypeToken<ArrayList<ProductModel>>() {
                    }.getType());

                    handler.setValue(productModels);
                }
                responseCallBackHandler.returnResponse(handler);
            }
        });
    }

    /**
     * Passes the caller's map straight through as request parameters; the reply nests the list
     * first in "products" and then in "data".
     */
    @Override
    public void getProducts(HashMap<String, Object> data, ResponseCallBackHandler<ArrayList<ProductModel>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getProducts(data), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<ArrayList<ProductModel>> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject productsObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // "products" must be an object here, unlike the flat "items" array of the
                    // other product lists.
                    JsonObject pagedProductsObject = productsObject.get("products").getAsJsonObject();
                    // Only the "data" array is kept, so any paging fields beside it in "products"
                    // are dropped. A body whose products.data array holds one entry yields a
                    // one-element list.
                    JsonArray productsArray = pagedProductsObject.get("data").getAsJsonArray();


                    ArrayList<ProductModel> productModels = mGson.fromJson(productsArray.toString(), new TypeToken<ArrayList<ProductModel>>() {
                    }.getType());

                    handler.setValue(productModels);
                }
                responseCallBackHandler.returnResponse(handler);
            }
        });
    }

    /**
     * Lists the products of the given user id; the id is placed in the parameters as text.
     */
    @Override
    public void getMyProducts(long id, ResponseCallBackHandler<ArrayList<ProductModel>> responseCallBackHandler) {
        HashMap<String, Object> data = new HashMap<>();
        // String.valueOf turns the long into text, so id 17 is sent as "17" under uitem_user_id.
        data.put("uitem_user_id", String.valueOf(id));
        RestParser.getRequestToServer(mRestApiInterface.getMyProducts(data), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<ArrayList<ProductModel>> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject productsObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // Same "items" array shape as getAssignableProducts.
                    JsonArray productsArray = productsObject.get("items").getAsJsonArray();

                    ArrayList<ProductModel> productModels = mGson.fromJson(productsArray.toString(), new TypeToken<ArrayList<ProductModel>>() {
                    }.getType());

                    handler.setValue(productModels);
                }
                responseCallBackHandler.returnResponse(handler);
            }
        });
    }

    /**
     * Loads one page of notifications from the "notifications" paging object.
     */
    @Override
    public void getNotifications(int page, ResponseCallBackHandler<PagingModel<ArrayList<NotificationModel>>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getNotifications(page), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<PagingModel<ArrayList<NotificationModel>>> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject jsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // A missing "notifications" member throws NullPointerException before the
                    // caller is answered.
                    JsonObject notificationsObject = jsonObject.get("notifications").getAsJsonObject();

                    PagingModel<ArrayList<NotificationModel>> notificationModels = mGson.fromJson(notificationsObject.toString(), new TypeToken<PagingModel<ArrayList<NotificationModel>>>() {
                    }.getType());

                    handler.setValue(notificationModels);
                }
                responseCallBackHandler.returnResponse(handler);
            }
        });
    }

    /**
     * Updates a job. The id goes in as its own argument and the remaining fields as a map, and the
     * JobModel handler is returned without a value.
     */
    @Override
    public void updateJob(JobDto jobDto, ResponseCallBackHandler<JobModel> responseCallBackHandler) {
        // getId and getFieldsMap are both read from the DTO before the request starts, so the DTO
        // must already hold the job id.
        RestParser.getRequestToServer(mRestApiInterface.updateJob(jobDto.getId(), jobDto.getFieldsMap()),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<JobModel> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });

    }

    /**
     * Creates a job from its fields. The caller receives only the copied state on either branch.
     */
    @Override
    public void createJob(JobDto jobDto, ResponseCallBackHandler<String> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.createJob(jobDto.getFieldsMap()),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<String> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });

    }

    /**
     * Hands the ProductDto object itself to the API, rather than a field map or multipart body.
     * The reply's "item" member is decoded as a ProductModel.
     */
    @Override
    public void assignProduct(ProductDto productDto, ResponseCallBackHandler<ProductModel> responseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.assignProduct(productDto);
        // Logs the same DTO object that was handed to the API.
        AppLogger.Logger.debug(TAG, mGson.toJson(productDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<ProductModel> responseHandler = new ResponseHandler<>();
                responseHandler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String jsonObject = stringResponseHandler.getValue();

                    JsonObject itemObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                    }.getType());
                    // Reassigns from the full body to its "item" member; a missing member throws
                    // NullPointerException.
                    itemObject = itemObject.get("item").getAsJsonObject();

                    ProductModel productModel = mGson.fromJson(itemObject.toString(),
                            new TypeToken<ProductModel>() {
                            }.getType());

                    responseHandler.setValue(productModel);
                }
                responseCallBackHandler.returnResponse(responseHandler);
            }
        });
    }

    /**
     * Uploads a product image as a multipart body. No value is set on the returned String handler.
     */
    @Override
    public void addProductImage(ProductImageDto productImageDto, ResponseCallBackHandler<String> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.addProductImage(productImageDto.getMultiPartRequestBody().build()),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<String> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                            String responseData = stringResponseHandler.getValue();
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });
    }

    /**
     * Looks a user up by mobile number and decodes the "user" member; this method writes no log
     * line.
     */
    @Override
    public void searchUserByMobile(String number, ResponseCallBackHandler<User> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.searchUserByMobile(number),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<User> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                            String responseData = stringResponseHandler.getValue();
                            JsonObject responseObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                            }.getType());
                            // A reply without "user" throws here, so callers get no answer rather
                            // than an empty User.
                            JsonObject userObject = responseObject.get("user").getAsJsonObject();

                            User user = mGson.fromJson(userObject.toString(), new TypeToken<User>() {
                            }.getType());

                            handler.setValue(user);
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });
    }

    /**
     * Posts a review built from the ReviewModel's own field map and returns the reply's "rating"
     * member as a ReviewModel.
     */
    @Override
    public void rateProduct(ReviewModel rating, ResponseCallBackHandler<ReviewModel> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.rateProduct(rating.getFieldsMap()),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<ReviewModel> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                            String jsonObject = stringResponseHandler.getValue();
                            JsonObject ratingObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                            }.getType());
                            // Reassigns from the body to its "rating" object before mapping; the
                            // member must be an object.
                            ratingObject = ratingObject.get("rating").getAsJsonObject();

                            ReviewModel reviewModel = mGson.fromJson(ratingObject.toString(),
                                    new TypeToken<ReviewModel>() {
                                    }.getType());

                            handler.setValue(reviewModel);
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });
    }

    /**
     * Fetches ratings that match the RatingDto fields. The "ratings" member is a paging object of
     * ReviewModel lists.
     */
    @Override
    public void getRatings(RatingDto ratingDto, ResponseCallBackHandler<PagingModel<ArrayList<ReviewModel>>> responseCallBackHandler) {

        RestParser.getRequestToServer(mRestApiInterface.getRatings(ratingDto.getFieldsMap()),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<PagingModel<ArrayList<ReviewModel>>> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                            String jsonObject = stringResponseHandler.getValue();

                            JsonObject ratingsObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                            }.getType());
                            // Unwraps "ratings"; a missing member throws NullPointerException
                            // before returnResponse.
                            ratingsObject = ratingsObject.get("ratings").getAsJsonObject();

                            PagingModel<ArrayList<ReviewModel>> reviewModel = mGson.fromJson(ratingsObject.toString(),
                                    new TypeToken<PagingModel<ArrayList<ReviewModel>>>() {
                                    }.getType());

                            handler.setValue(reviewModel);
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });
    }

    /**
     * Loads all categories from the "categories" array, with no paging involved.
     */
    @Override
    public void getCategories(ResponseCallBackHandler<ArrayList<CategoryModel>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getCategories(),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<ArrayList<CategoryModel>> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                            String jsonObject = stringResponseHandler.getValue();

                            JsonObject responseObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                            }.getType());
                            // Must be an array; an object here makes getAsJsonArray throw
                            // IllegalStateException.
                            JsonArray array = responseObject.get("categories").getAsJsonArray();

                            ArrayList<CategoryModel> categories = mGson.fromJson(array.toString(),
                                    new TypeToken<ArrayList<CategoryModel>>() {
                                    }.getType());

                            handler.setValue(categories);
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });
    }

    /**
     * Requests one page of gallery photos, always with status 1.
     */
    @Override
    public void getGalleryPhotos(int page, ResponseCallBackHandler<PagingModel<ArrayList<ImageModel>>> responseCallBackHandler) {

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("page", page);
        // Sent as the integer 1, whereas searchUser sends status as the string "1".
        objectHashMap.put("status", 1);

        RestParser.getRequestToServer(mRestApiInterface.getGalleryPhotos(objectHashMap),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<PagingModel<ArrayList<ImageModel>>> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                            String jsonObject = stringResponseHandler.getValue();

                            JsonObject photosObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                            }.getType());
                            // The "photos" object carries paging data around the list of
                            // ImageModel entries.
                            photosObject = photosObject.get("photos").getAsJsonObject();

                            PagingModel<ArrayList<ImageModel>> photos = mGson.fromJson(photosObject.toString(),
                                    new TypeToken<PagingModel<ArrayList<ImageModel>>>() {
                                    }.getType());

                            handler.setValue(photos);
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });
    }

    /**
     * Same flow as getGalleryPhotos, but against the videos endpoint and reading "videos". Videos
     * are mapped to the same ImageModel type.
     */
    @Override
    public void getGalleryVideos(int page, ResponseCallBackHandler<PagingModel<ArrayList<ImageModel>>> responseCallBackHandler) {

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("page", page);
        objectHashMap.put("status", 1);

        RestParser.getRequestToServer(mRestApiInterface.getGalleryVideos(objectHashMap),
                new onServerResponseCallBack<String>() {
                    @Override
                    public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                        ResponseHandler<PagingModel<ArrayList<ImageModel>>> handler = new ResponseHandler<>();
                        handler.copy(stringResponseHandler);
                        if (stringResponseHandler.isExecuted()) {
                            String jsonObject = stringResponseHandler.getValue();

                            JsonObject videosObject = mGson.fromJson(jsonObject, new TypeToken<JsonObject>() {
                            }.getType());
                            // Reassigns from the whole body to "videos"; a missing member throws
                            // before the caller is answered.
                            videosObject = videosObject.get("videos").getAsJsonObject();

                            PagingModel<ArrayList<ImageModel>> videos = mGson.fromJson(videosObject.toString(),
                                    new TypeToken<PagingModel<ArrayList<ImageModel>>>() {
                                    }.getType());

                            handler.setValue(videos);
                        }
                        responseCallBackHandler.returnResponse(handler);
                    }
                });
    }


    /**
     * Uploads user images through the addImages endpoint and returns the reply's "user" member as
     * a User.
     */
    @Override
    public void addUserImage(UserDto userDto, ResponseCallBackHandler<User> responseCallBackHandler) {
        Call<ResponseDto> response = mRestApiInterface.addImages(userDto.getMultiPartRequestBody().build());
        // Logs the result of a second getMultiPartRequestBody call, not the body built on the line
        // above.
        AppLogger.Logger.debug(TAG, mGson.toJson(userDto.getMultiPartRequestBody()));
        RestParser.getRequestToServer(response, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> handler = new ResponseHandler<>();
                handler.copy(stringResponseHandler);
                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();
                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());
                    handler.setValue(user);
                }
                responseCallBackHandler.returnResponse(handler);
            }

        });
    }

    /**
     * Redeems a coupon code and returns the raw body text as the value.
     */
    @Override
    public void redeemCoupon(String coupon, ResponseCallBackHandler<String> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.redeemCoupon(coupon), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    // No parsing takes place, so a non-JSON reply still reaches the caller.
                    userResponseHandler.setValue(responseData);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Reads the point balance and returns the "points" member as a string.
     */
    @Override
    public void getPoints(ResponseCallBackHandler<String> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getPoints(), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    JsonObject pointsObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // getAsString turns a JSON number into its text, so {"points":150} yields
                    // "150".
                    String points = pointsObject.get("points").getAsString();
                    userResponseHandler.setValue(points);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Loads one page of transactions from the "transactions" paging object.
     */
    @Override
    public void getTransactions(int page, ResponseCallBackHandler<PagingModel<ArrayList<Transaction>>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getTransactions(page), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<PagingModel<ArrayList<Transaction>>> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    JsonObject transactionsObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // Reassigns from the body to "transactions"; that member must be an object
                    // holding the paging data.
                    transactionsObject = transactionsObject.get("transactions").getAsJsonObject();

                    PagingModel<ArrayList<Transaction>> transactions = mGson.fromJson(transactionsObject.toString(), new TypeToken<PagingModel<ArrayList<Transaction>>>() {
                    }.getType());

                    userResponseHandler.setValue(transactions);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Asks for contact about a product, sending its ids and the selected attribute values as a
     * multipart body. A null attribute list throws NullPointerException in the loop, before any
     * request is made.
     */
    @Override
    public void sendContactRequest(ProductModel model, ResponseCallBackHandler<String> responseCallBackHandler) {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("product_id", model.getProductId());
        ArrayList<String> values = new ArrayList<>();

        // Each attribute is sent as "attributeId,dataId".
        for (Attribute attribute : model.getAttributes()) {
            // An attribute with id 4 and dataId 12 adds "4,12", and entries keep the order
            // returned by getAttributes.
            values.add(attribute.getId() + "," + attribute.getDataId());
        }
        objectHashMap.put("attributes[]", values);
        // ContactModel receives the model id, the product id and the attribute list, and its
        // multipart body is what gets sent.
        ContactModel contactModel = new ContactModel(model.getId(), model.getProductId(), values);
        RestParser.getRequestToServer(mRestApiInterface.sendContactRequest(contactModel.getMultiPartRequestBody().build()), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    // The reply body is passed back as text without parsing.
                    userResponseHandler.setValue(responseData);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Changes the password from the PasswordDto fields and returns the raw body text as the value;
     * unlike the other DTO-based calls, nothing is logged.
     */
    @Override
    public void changePassword(PasswordDto passwordDto, ResponseCallBackHandler<String> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.changePassword(passwordDto.getFieldsMap()), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    userResponseHandler.setValue(responseData);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });

    }

    /**
     * Uploads the gate image as a multipart body and returns the reply's "user" member as a User.
     */
    @Override
    public void uploadGateImage(ExtraImageDto extraImageDto, ResponseCallBackHandler<User> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.uploadGateImage(extraImageDto.getMultiPartRequestBody().build()), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    JsonObject userObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // Reassigns from the full body to "user"; a missing or non-object member
                    // throws before the caller is answered.
                    userObject = userObject.get("user").getAsJsonObject();

                    User user = mGson.fromJson(userObject.toString(), new TypeToken<User>() {
                    }.getType());

                    userResponseHandler.setValue(user);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Same flow as uploadGateImage, but against the name-image endpoint.
     */
    @Override
    public void uploadNameImage(ExtraImageDto extraImageDto, ResponseCallBackHandler<User> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.uploadNameImage(extraImageDto.getMultiPartRequestBody().build()), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    JsonObject userObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    userObject = userObject.get("user").getAsJsonObject();

                    User user = mGson.fromJson(userObject.toString(), new TypeToken<User>() {
                    }.getType());

                    userResponseHandler.setValue(user);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Loads the offers for the given id from the "offers" array, as an unpaged list.
     */
    @Override
    public void getOffers(long id, ResponseCallBackHandler<ArrayList<Offer>> responseCallBackHandler) {
        RestParser.getRequestToServer(mRestApiInterface.getOffers(id), new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<ArrayList<Offer>> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    JsonObject responseObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());
                    // Must be an array; an empty array gives an empty list.
                    JsonArray array = responseObject.get("offers").getAsJsonArray();

                    ArrayList<Offer> offers = mGson.fromJson(array.toString(), new TypeToken<ArrayList<Offer>>() {
                    }.getType());

                    userResponseHandler.setValue(offers);
                }
                responseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }


    /**
     * Sends the product as a multipart body and returns the raw reply text. The log line
     * serializes the DTO itself, not the body.
     */
    @Override
    public void updateProduct(ProductDto productDto, ResponseCallBackHandler<String> stringResponseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.updateProduct(productDto.getMultiPartRequestBody().build());
        AppLogger.Logger.debug(TAG, mGson.toJson(productDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    userResponseHandler.setValue(responseData);
                }
                stringResponseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Unlike updateProduct, this sends the DTO's field map rather than a multipart body; the raw
     * reply text is the value.
     */
    @Override
    public void removeProductImage(ProductDto productDto, ResponseCallBackHandler<String> stringResponseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.removeProductImage(productDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(productDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    userResponseHandler.setValue(responseData);
                }
                stringResponseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Resets the password with the login fields and returns the raw reply text.
     */
    @Override
    public void resetPassword(LoginDto loginDto, ResponseCallBackHandler<String> stringResponseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.resetPassword(loginDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(loginDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    userResponseHandler.setValue(responseData);
                }
                stringResponseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Requests a new forgot-password OTP; the reply text is passed back unparsed.
     */
    @Override
    public void resendForgotOtp(LoginDto loginDto, ResponseCallBackHandler<String> stringResponseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.resendForgotOtp(loginDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(loginDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    userResponseHandler.setValue(responseData);
                }
                stringResponseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Resends a login OTP. The id travels as its own argument beside the DTO fields, and the reply
     * text is returned as is.
     */
    @Override
    public void resendLoginOtp(long id, LoginOtpDto loginDto, ResponseCallBackHandler<String> stringResponseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.resendLoginOtp(id, loginDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(loginDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<String> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();

                    userResponseHandler.setValue(responseData);
                }
                stringResponseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }

    /**
     * Final step of the OTP login. As in login, the top-level "token" is copied onto the decoded
     * "user", so the returned User carries it.
     */
    @Override
    public void submitLoginOtp(LoginOtpDto loginDto, ResponseCallBackHandler<User> userResponseCallBackHandler) {
        Call<ResponseDto> authenticatedUser = mRestApiInterface.submitLoginOtp(loginDto.getFieldsMap());
        AppLogger.Logger.debug(TAG, mGson.toJson(loginDto));
        RestParser.getRequestToServer(authenticatedUser, new onServerResponseCallBack<String>() {
            @Override
            public void onServerResponse(ResponseHandler<String> stringResponseHandler) {
                ResponseHandler<User> userResponseHandler = new ResponseHandler<>();
                userResponseHandler.copy(stringResponseHandler);


                if (stringResponseHandler.isExecuted()) {
                    String responseData = stringResponseHandler.getValue();


                    JsonObject userJsonObject = mGson.fromJson(responseData, new TypeToken<JsonObject>() {
                    }.getType());

                    // A reply without "token" throws NullPointerException here, and the caller is
                    // never answered.
                    String token = userJsonObject.get("token").getAsString();
                    JsonObject usersJSonObject = userJsonObject.get("user").getAsJsonObject();
                    User user = mGson.fromJson(usersJSonObject.toString(), new TypeToken<User>() {
                    }.getType());
                    // Sets the token before the value is stored, so the caller never sees a User
                    // from this method without it.
                    user.setToken(token);

                    userResponseHandler.setValue(user);
                }
                userResponseCallBackHandler.returnResponse(userResponseHandler);
            }
        });
    }
}
