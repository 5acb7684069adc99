/*
 * Contract for device-level state kept across launches: whether the tutorial was shown, the device
 * token, and the registration status.
 */
package com.team.tradima.model.sessions;

public interface DeviceSession {
    boolean isTutorialShow();

    void saveTutorial(boolean tutorial);

    void saveDeviceToken(String deviceToken);

    String getDeviceToken();

    void updateStatus( boolean b);

    boolean isRegistered();
}
