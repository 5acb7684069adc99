/*
 * Wraps one SharedPreferences instance so string and boolean values can be read and written by
 * key. Each save opens its own editor and stores the value with apply, so the write finishes in
 * the background while later gets in the process already see the new value.
 */
package net.dalralor.common.utilities;

import android.content.SharedPreferences;

public class PreferencesUtil {
    private final SharedPreferences mPreferences;

    public PreferencesUtil(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * A null value removes the key.
     */
    public void savePreferences(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Null when the key is absent.
     */
    public String getPreferences(String key) {
        return mPreferences.getString(key, null);
    }

    public void savePreferencesBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getPreferencesBoolean(String key) {
        // An absent key reads as false, so a stored false and a missing key look the same to
        // callers.
        return mPreferences.getBoolean(key, false);
    }
}
