package com.alronia.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (token, user details, language, badge counts), kept in one
 * SharedPreferences file. A key never written reads as "".
 */
public class SharedPreferenceWriter {

    private static final String PREFERENCE_FILE = "alronia_preferences";

    private static SharedPreferenceWriter instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferenceWriter(Context context) {
        this.context = context;
        // MODE_PRIVATE: only this app can read the file.
        preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The one writer of the running application; a new application gets a new one.
     */
    public static SharedPreferenceWriter getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Holds the application context, never an activity's, so no screen is kept alive by the
        // singleton.
        if (instance == null || instance.context != application) {
            instance = new SharedPreferenceWriter(application);
        }
        return instance;
    }

    public String getString(String key) {
        // writeStringValue with null removes the key, so that key also reads back as "".
        return preferences.getString(key, "");
    }

    public void writeStringValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background; a getString right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void writeBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The country code stored at login, sign-up or profile load, shown before fees.
     */
    public String getCountryCode() {
        return getString("country_code");
    }
}
