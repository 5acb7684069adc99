/*
 * OkHttp interceptor that adds a bearer Authorization header carrying the logged-in user's token
 * to each outgoing request. The user is read from UserSession on every call, so a login or logout
 * takes effect on the next request without rebuilding the client.
 */
package com.team.tradima.rest;

import com.team.tradima.model.User;
import com.team.tradima.model.sessions.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {

    private final UserSession mUserSession;

    public AddHeaderInterceptor(UserSession userSession) {
        mUserSession= userSession;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        User user = mUserSession.getLoggedUserData();
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // Requests pass through unchanged when no user is stored or the user's token is null, for
        // example before login.
        if(user!=null && user.getToken()!=null) {
           requestBuilder.addHeader("Authorization","Bearer "+user.getToken());
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
