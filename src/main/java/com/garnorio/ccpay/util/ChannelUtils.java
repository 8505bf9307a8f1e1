/*
 * Reads the host app's CCPAY_CHANNEL manifest meta-data once, in the private constructor, and
 * caches the result in a process-wide singleton, so every later getInstance call returns that same
 * channel.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The host app's channel: the meta-data CCPAY_CHANNEL of its manifest, "default" when absent.
 */
public class ChannelUtils {

    private static ChannelUtils instance;

    private final String channel;

    private ChannelUtils(Context context) {
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // metaData is null when the manifest declares no meta-data at all, and getString
            // returns null for a missing key, so both cases end up as "default" below.
            value = meta == null ? null : meta.getString("CCPAY_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("channel: " + e.getMessage());
        }
        channel = value == null ? "default" : value;
    }

    public static synchronized ChannelUtils getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is read; later calls return the cached instance and
            // ignore their argument.
            instance = new ChannelUtils(context.getApplicationContext());
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }
}
