/*
 * Keeps the logged-in user's session in PreferencesUtil, storing User, franchise and Credentials
 * records as Gson JSON strings and the location as a small lat/lng JSON object. login writes the
 * flag and the user data, then notifies every registered OnContentChangeListener with the user
 * read back from storage; logout clears both but notifies no one. The readers catch parse
 * failures, log them and return null, so callers must handle a null result. PreferencesUtil and
 * Gson both come from MyApplication and must exist when the object is built, or the constructor
 * throws.
 */
package com.team.tradima.model.sessions.impl;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.tradima.app.MyApplication;
import com.team.tradima.model.Credentials;
import com.team.tradima.model.User;
import com.team.tradima.model.sessions.UserSession;

import java.util.ArrayList;

import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.utilities.PreferencesUtil;

public class UserSessionImpl implements UserSession {
    private static final String TAG = UserSessionImpl.class.getName();
    private static final String LAT_LNG ="_LAT_LNG";
    private static final String USER_FRANCHISE_DATA = "_USER_FRANCHISE_DATA";
    private static final String CREDENTIALS ="_credentials";
    private static final String FCM_TOKEN ="_fcm_token";
    private PreferencesUtil mPreferencesUtil;
    private Gson mGson;
    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * fire twice, and one remove drops only the first entry.
     */
    ArrayList<OnContentChangeListener> mOnContentChangeListeners = new ArrayList<>();

    private String IS_LOGIN = "isLogin";
    private String USER_DATA = "userData";

    public UserSessionImpl() {
        mPreferencesUtil = MyApplication.getMyApplication().getPreferencesUtil();
        if (mPreferencesUtil == null)
            throw new RuntimeException("PreferencesUtil Build can't be null, Please check it first.");

        mGson = MyApplication.getMyApplication().getGsonBuilder();
        if (mGson == null)
            throw new RuntimeException("GSon Build can't be null, Please check it first.");
    }

    @Override
    public void saveFranchise(User user) {
        mPreferencesUtil.savePreferences(USER_FRANCHISE_DATA,mGson.toJson(user));
    }

    @Override
    public User getFranchise() {
        User user = null;
        try {
            // If the stored string is null, Gson.fromJson returns null; malformed JSON is caught
            // and logged. Either way the result is null.
            user = mGson.fromJson(mPreferencesUtil.getPreferences(USER_FRANCHISE_DATA), User.class);
        } catch (Exception e) {
            AppLogger.Logger.error(TAG, e.getMessage(), e);
        }

        return user;
    }

    @Override
    public void login(User user) {
        mPreferencesUtil.savePreferencesBoolean(IS_LOGIN, true);
        mPreferencesUtil.savePreferences(USER_DATA, mGson.toJson(user));
        // Fires only after both writes, so listeners get the freshly stored user, parsed again by
        // getLoggedUserData rather than taken from the object passed in.
        fireContentChange();
    }

    private void fireContentChange() {
        // The user is read once, and the same instance, possibly null, goes to every listener.
        User loggedUser = getLoggedUserData();
        for (OnContentChangeListener changeListener : mOnContentChangeListeners) {
            changeListener.onChange(loggedUser);
        }
    }

    @Override
    public User getLoggedUserData() {
        User user = null;
        try {
            user = mGson.fromJson(mPreferencesUtil.getPreferences(USER_DATA), User.class);
        } catch (Exception e) {
            AppLogger.Logger.error(TAG, e.getMessage(), e);
        }
        return user;
    }

    @Override
    public long getUserID() {
        User loggedUserData = getLoggedUserData();
        if (loggedUserData == null) {
            // -1 is returned when no user is stored or the stored JSON cannot be parsed.
            return -1;
        } else {
            return loggedUserData.getId();
        }
    }

    @Override
    public void logout() {
        mPreferencesUtil.savePreferencesBoolean(IS_LOGIN, false);
        // Nulls only the user data. Franchise, credentials, location and FCM token stay stored,
        // and no listener is called.
        mPreferencesUtil.savePreferences(USER_DATA, null);
    }

    @Override
    public boolean isLogin() {
        return mPreferencesUtil.getPreferencesBoolean(IS_LOGIN);
    }

    @Override
    public LatLng getLatLng() {
        try {
            // Expects the shape written by updateLatLng, for example {"lat":12.5,"lng":77.25}. A
            // non-object value or a missing member throws, is caught, and yields null.
            String latLng = mPreferencesUtil.getPreferences(LAT_LNG);
            if(latLng != null){
                JsonElement jsonElement = new JsonParser().parse(latLng);
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                return new LatLng(asJsonObject.get("lat").getAsDouble(), asJsonObject.get("lng").getAsDouble());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void updateLatLng(LatLng latLng) {
        // Writes both coordinates as JSON numbers under "lat" and "lng", the names getLatLng
        // reads; a null latLng throws NullPointerException.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lat",latLng.latitude);
        jsonObject.addProperty("lng",latLng.longitude);
        String data = jsonObject.toString();
        mPreferencesUtil.savePreferences(LAT_LNG,data);
    }

    @Override
    public void rememberCredentials(Credentials credentials) {
        // A null argument stores null, which getCredentials then treats as absent and returns
        // null.
        String value = null;
        if (credentials != null) {
            value = mGson.toJson(credentials);
        }
        mPreferencesUtil.savePreferences(CREDENTIALS, value);
    }

    @Override
    public Credentials getCredentials() {
        Credentials credentials = null;
        try {
            String credentialsPref = mPreferencesUtil.getPreferences(CREDENTIALS);
            if (credentialsPref == null) {
                return null;
            }
            credentials = mGson.fromJson(credentialsPref, Credentials.class);
        } catch (Exception e) {
            AppLogger.Logger.error(TAG, e.getMessage(), e);
        }
        return credentials;
    }

    @Override
    public String getFcmToken() {
        return mPreferencesUtil.getPreferences(FCM_TOKEN);
    }

    @Override
    public void setFcmToken(String fcmToken) {
        mPreferencesUtil.savePreferences(FCM_TOKEN, fcmToken);
    }

    @Override
    public void addOnContentChangeListener(OnContentChangeListener onLoginListener) {
        mOnContentChangeListeners.add(onLoginListener);
    }

    @Override
    public void removeOnContentChangeListener(OnContentChangeListener onLoginListener) {
        mOnContentChangeListeners.remove(onLoginListener);
    }

    /**
     * onChange receives the user parsed from storage, which can be null.
     */
    public interface OnContentChangeListener {
        void onChange(User user);
    }
}
