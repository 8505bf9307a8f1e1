/*
 * Sends a phone number to an endpoint chosen by the caller through apiName, and returns the server
 * message with code 200 on success or -1 on failure.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class SendPhoneSmsProtocol extends ApiRequest {

    private String phone;

    public SendPhoneSmsProtocol(Context context, String apiName, String phone,
                                RequestCallback callback) {
        super(context, callback);

        this.phone = phone;
        this.apiName = apiName;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            // The reply is looked up under the caller-supplied name, so a name that differs from
            // the reply's key ends in ERROR_RESULT.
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
        // The update-phone endpoint takes the number as new_phone; every other name sends it as
        // phone.
        if ("v3.user.sendUpdatePhoneSms".equals(apiName)) {
            params.put("new_phone", phone);
        } else {
            params.put("phone", phone);
        }

    }

}
