/*
 * Builds a signed request asking the platform whether service is open for a sign-in type, posts it
 * to the given url, and hands the platform's record to the listener. The params carry the
 * configured SDK_APP_ID and the eLogin name. The sign is the MD5 of the sorted params followed by
 * "&key=" and the configured app key, so it must be added after every other param is in place.
 */
package com.velritec.fgsdk.module.openservice;

import android.app.Activity;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.utils.LibDataUtils;
import com.velritec.fgsdk.utils.LibMD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the platform, at the url given, whether the game's service is open for a way of signing in.
 */
public class OpenServiceApi {

    public static void checkOpenService(Activity activity, String url, eLogin eLogin,
            final OpenServiceListener listener) {
        // A null eLogin sends an empty login_type. buildSignStr leaves empty values out of the
        // signed string, but the key stays in the params.
        JSONObject params = LibDataUtils.buildParams("sdkappid", FGSDKApi.getConfig("SDK_APP_ID"),
                "login_type", eLogin == null ? "" : eLogin.name());
        try {
            // Worked case: if sdkappid were 7 and login_type WX, the hashed text would be
            // "login_type=WX&sdkappid=7&key=" followed by the app key.
            params.put("sign", LibMD5Utils.getMD5(LibMD5Utils.buildSignStr(params)
                    + "&key=" + FGSDKApi.getConfig("FG_APP_KEY")));
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so no request goes out without its sign.
            throw new IllegalStateException(e);
        }
        new HttpConnectionUtil().setHost(url).setParams(params).syncPost(new HttpConnectionUtil.Callback() {
            @Override
            public void onResult(RetRecord retRecord) {
                // The record reaches the listener unchanged, success or not.
                listener.onOpenService(retRecord);
            }
        });
    }
}
