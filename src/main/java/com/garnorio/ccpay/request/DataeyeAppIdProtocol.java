/*
 * Fetches a configuration object from the server with no request parameters and hands back the raw
 * results JSONObject on success, leaving its fields to the caller. On failure it returns the
 * server message with code -1.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class DataeyeAppIdProtocol extends ApiRequest {

    public DataeyeAppIdProtocol(Context context, RequestCallback callback) {
        super(context, callback);

        apiName = "v3.sdk.getDataeyeAppId";

    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);

            if (sdkApiResult.getBoolean("isSuccess")) {
                // results must be a JSON object here; a string or array throws and ends in
                // ERROR_RESULT.
                JSONObject results = sdkApiResult
                        .getJSONObject("results");
                return new ApiResult<JSONObject>(200, results);
            } else {
                String msg = sdkApiResult.getString("msg");
                return new ApiResult<JSONObject>(-1, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
    }

}
