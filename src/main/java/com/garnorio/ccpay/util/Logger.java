/*
 * Writes debug messages to logcat under the single tag "ccpay".
 */
package com.garnorio.ccpay.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "ccpay";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
