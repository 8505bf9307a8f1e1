package com.garnorio.ccpay.utils;

import android.os.Build;

/**
 * The name of the phone's system UI build.
 */
public class SystemUiUtils {

    public static String getSystemUiName() {
        // "unknown" only when the build gives no display id.
        return Build.DISPLAY == null ? "unknown" : Build.DISPLAY;
    }
}
