/*
 * Reads the device's ANDROID_ID, plus model, OS release and manufacturer from Build, and sends
 * them through FGSDKApi.checkToken to /api/appsdk/device; the answer's message is only logged.
 */
package com.velritec.fgsdk.module.dev;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.utils.LibDataUtils;

/**
 * Tells the platform which device the game runs on.
 */
public class DeviceManagerUtils {

    private final Activity activity;

    private DeviceManagerUtils(Activity activity) {
        this.activity = activity;
    }

    public static DeviceManagerUtils getInstance(Activity activity) {
        // Each call builds a new instance holding the given activity; nothing is cached.
        return new DeviceManagerUtils(activity);
    }

    public void uploadDeviceInfo() {
        // The activity is needed only for its ContentResolver, to read the secure setting.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        FGSDKApi.checkToken("/api/appsdk/device", LibDataUtils.buildParams("device_id", deviceId,
                "model", Build.MODEL, "os_version", Build.VERSION.RELEASE, "manufacturer", Build.MANUFACTURER),
                null, new HttpConnectionUtil.Callback() {
                    @Override
                    public void onResult(RetRecord retRecord) {
                        Log.i("DeviceManagerUtils", "device info: " + retRecord.getMsg());
                    }
                });
    }
}
