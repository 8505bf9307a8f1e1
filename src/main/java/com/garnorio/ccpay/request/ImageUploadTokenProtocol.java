/*
 * Fetches an image upload token and key prefix from the server and stores them in a private
 * SharedPreferences file, where ImageUploadHelper later reads them through the static getters.
 * parseResponse writes both values on success and returns the raw results string with code 200. A
 * failure returns the server message with code -1.
 */
package com.garnorio.ccpay.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class ImageUploadTokenProtocol extends ApiRequest {

    public ImageUploadTokenProtocol(Context context, RequestCallback callback) {
        super(context, callback);

        apiName = "v3.cdn.getImageUploadToken";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);

            String msg = sdkApiResult.getString("msg");
            String results = sdkApiResult.getString("results");

            if (sdkApiResult.getBoolean("isSuccess")) {
                // optJSONObject returns null when results is not an object; then nothing is saved
                // but the result still reports 200, leaving any earlier token and prefix in place.
                JSONObject jsonObject = sdkApiResult.optJSONObject("results");
                if (jsonObject != null) {
                    // Each getString throws if its field is missing; if uploadToken is saved but
                    // keyPrefix is missing, the token is already committed when ERROR_RESULT is
                    // returned.
                    saveUploadToken(mContext, jsonObject.getString("uploadToken"));
                    saveKeyPrefix(mContext, jsonObject.getString("keyPrefix"));
                }
                return new ApiResult<String>(200, results);
            } else {
                return new ApiResult<String>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
    }

    public static final String getUploadToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        // Returns an empty string until a token has been saved.
        return preferences.getString("token", "");
    }

    public static final void saveUploadToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(
                "ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        preferences.edit().putString("token", token).commit();
    }

    public static final String getKeyPrefix(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        return preferences.getString("path", "");
    }

    public static final void saveKeyPrefix(Context context, String prefix) {
        SharedPreferences preferences = context.getSharedPreferences(
                "ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        preferences.edit().putString("path", prefix).commit();
    }

}
