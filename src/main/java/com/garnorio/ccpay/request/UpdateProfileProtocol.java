/*
 * Updates one profile field. The caller names the parameter key and its value, which are sent as
 * the single parameter, and the server message comes back with code 200 on success or -1 on
 * failure.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class UpdateProfileProtocol extends ApiRequest {
    private String key;
    private String mValue;

    public UpdateProfileProtocol(Context context, String key, String value,
                                 RequestCallback callback) {
        super(context, callback);

        this.key = key;
        this.mValue = value;

        apiName = "v3.user.updateProfile";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);
            String msg = sdkApiResult.getString("msg");

            if (sdkApiResult.getBoolean("isSuccess")) {
                return new ApiResult<String>(200, msg);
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
        // The key goes into the map verbatim, so it must be a parameter name the endpoint accepts;
        // a null key makes TreeMap.put throw NullPointerException.
        params.put(key, mValue);
    }
}
