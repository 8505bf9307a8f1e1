/*
 * Fetches the user's wallet total without parameters and returns only the ccplay_money field of
 * results, as a string with code 200. On failure it returns the server message with code -1.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class WalletTotalProtocol extends ApiRequest {

    public WalletTotalProtocol(Context context, RequestCallback callback) {
        super(context, callback);

        apiName = "v3.userWallet.total";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);
            String msg = sdkApiResult.getString("msg");

            if (sdkApiResult.getBoolean("isSuccess")) {
                JSONObject jsonObject = sdkApiResult.getJSONObject("results");
                // A missing ccplay_money field throws and ends in ERROR_RESULT, as does a missing
                // msg above. The value is returned as text, not parsed as a number.
                String data = jsonObject.getString("ccplay_money");
                return new ApiResult<String>(200, data);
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

}
