/*
 * Stores device-level flags and the device token in the application's shared PreferencesUtil, each
 * under its own key. Every method is a single read or write with no in-memory copy, so separate
 * instances see the same values. The constructor throws if PreferencesUtil is not available.
 */
package com.team.tradima.model.sessions.impl;

import com.team.tradima.app.MyApplication;
import com.team.tradima.model.sessions.DeviceSession;

import net.dalralor.common.utilities.PreferencesUtil;

public class DeviceSessionImpl implements DeviceSession {
    private static final String TAG = DeviceSessionImpl.class.getName();
    private PreferencesUtil mPreferencesUtil;
    private String IS_TUTORIAL = "is_tutorial";
    private String DEVICE_TOKEN = "device_token";
    private String DEVICE_REGISTER = "device_register";

    public DeviceSessionImpl() {
        mPreferencesUtil = MyApplication.getMyApplication().getPreferencesUtil();
        if (mPreferencesUtil == null)
            throw new RuntimeException("PreferencesUtil Build can't be null, Please check it first.");
    }

    @Override
    public boolean isTutorialShow() {
        // Reads the key that saveTutorial writes; before any save, the result is whatever
        // PreferencesUtil gives for a missing boolean.
        return mPreferencesUtil.getPreferencesBoolean(IS_TUTORIAL);
    }

    @Override
    public void saveTutorial(boolean tutorial) {
        mPreferencesUtil.savePreferencesBoolean(IS_TUTORIAL, tutorial);
    }

    @Override
    public void saveDeviceToken(String deviceToken) {
        mPreferencesUtil.savePreferences(DEVICE_TOKEN, deviceToken);
    }

    @Override
    public String getDeviceToken() {
        return mPreferencesUtil.getPreferences(DEVICE_TOKEN);
    }

    /**
     * Writes the flag that isRegistered reads back.
     */
    @Override
    public void updateStatus( boolean b) {
        mPreferencesUtil.savePreferencesBoolean(DEVICE_REGISTER, b);
    }

    @Override
    public boolean isRegistered() {
        return mPreferencesUtil.getPreferencesBoolean(DEVICE_REGISTER);
    }
}
