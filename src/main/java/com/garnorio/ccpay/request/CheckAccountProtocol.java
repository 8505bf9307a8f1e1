/*
 * Asks the server whether a username is already registered. The username given to the constructor
 * is the only parameter, and parseResponse returns the boolean from results with code 200, or the
 * server message with code -1.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class CheckAccountProtocol extends ApiRequest {

    private String username;

    public CheckAccountProtocol(Context context, String username,
                                RequestCallback callback) {
        super(context, callback);

        this.username = username;

        apiName = "v3.sdk.checkAccount";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);

            if (sdkApiResult.getBoolean("isSuccess")) {
                // results must be a JSON boolean or the string "true" or "false"; anything else
                // throws and yields ERROR_RESULT.
                boolean registered = sdkApiResult.getBoolean("results");
                return new ApiResult<Boolean>(200, registered);
            } else {
                String msg = sdkApiResult.getString("msg");
                return new ApiResult<Boolean>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("username", username);
    }

}
