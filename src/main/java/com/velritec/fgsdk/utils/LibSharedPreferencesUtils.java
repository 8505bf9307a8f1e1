/*
 * Keeps one wrapper, tied to the application context, around the fgsdk_cache SharedPreferences
 * file, storing string values by key.
 */
package com.velritec.fgsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's and the game's small saved values.
 */
public class LibSharedPreferencesUtils {

    private static LibSharedPreferencesUtils instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private LibSharedPreferencesUtils(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences("fgsdk_cache", Context.MODE_PRIVATE);
    }

    public static synchronized LibSharedPreferencesUtils getInstance(Context context) {
        // Rebuilt only when the application context differs, so any activity of the same app gets
        // the cached instance.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new LibSharedPreferencesUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void putInfo(String key, String value) {
        // apply writes to disk in the background, but a read right after in the same process
        // already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The saved value, null when none.
     */
    public String getInfo(String key) {
        // Absent keys give null, while a stored empty string comes back as "".
        return preferences.getString(key, null);
    }
}
