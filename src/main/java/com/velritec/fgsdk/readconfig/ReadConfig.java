/*
 * Loads fgsdk_config.properties from the app's assets once, into a process-wide singleton, and
 * answers lookups with a caller's default for absent keys.
 */
package com.velritec.fgsdk.readconfig;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings that the game ships in its assets as fgsdk_config.properties.
 */
public class ReadConfig {

    private static final String FILE = "fgsdk_config.properties";

    private static ReadConfig instance;

    private final Properties properties = new Properties();

    private ReadConfig(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the properties stay empty and every get
            // returns its default.
            Log.e("ReadConfig", FILE + " could not be read: " + e.getMessage());
        }
    }

    /**
     * The context is used only on the first call. Later calls return the same instance whatever
     * context they pass, and a failed load is never retried.
     */
    public static synchronized ReadConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ReadConfig(context);
        }
        return instance;
    }

    public String get(String key, String defValue) {
        return properties.getProperty(key, defValue);
    }
}
