/*
 * Contract for the signed-in user's stored session: franchise and user records, login state, last
 * location, remembered credentials, the FCM token, and listeners told when the content changes.
 * The listener type is declared on UserSessionImpl, so callers of this interface also depend on
 * that class.
 */
package com.team.tradima.model.sessions;

import com.google.android.gms.maps.model.LatLng;
import com.team.tradima.model.Credentials;
import com.team.tradima.model.User;
import com.team.tradima.model.sessions.impl.UserSessionImpl;

public interface UserSession {
    void saveFranchise(User user);

    User getFranchise();

    void login(User user);

    User getLoggedUserData();

    long getUserID();

    void logout();

    boolean isLogin();

    LatLng getLatLng();

    void updateLatLng(LatLng latLng);

    void rememberCredentials(Credentials credentials);

    Credentials getCredentials();

    String getFcmToken();

    void setFcmToken(String fcmToken);

    /**
     * The listener is called from login with the user read back from storage.
     */
    void addOnContentChangeListener(UserSessionImpl.OnContentChangeListener onLoginListener);

    void removeOnContentChangeListener(UserSessionImpl.OnContentChangeListener onLoginListener);
}
