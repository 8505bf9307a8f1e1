/*
 * Asks ConnectivityManager for the active network and reports whether it is connected.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A report is sent only while a network is connected.
 */
public class ReportUtils {

    public static boolean canReport(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
