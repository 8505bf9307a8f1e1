package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;

import com.garnorio.ccpay.sdk.SDK;

public class PackageUtils {

    /**
     * True for an Activity that is finishing or destroyed; other contexts live on.
     */
    public static boolean isContextDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * The app's id on the platform.
     */
    public static int getPackageId(Context context) {
        // The context is not read. The id comes from the SDK singleton whatever context is passed.
        return SDK.getInstance().getAppId();
    }
}
