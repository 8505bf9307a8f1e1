/*
 * Sends a validation code to the endpoint that checks the current phone during a phone update, and
 * returns the server message with code 200 on success or -1 on failure.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class CheckCurrentPhoneProtocol extends ApiRequest {
    private String validateCode;

    public CheckCurrentPhoneProtocol(Context context, String code,
                                     RequestCallback callback) {
        super(context, callback);

        this.validateCode = code;

        apiName = "v3.user.checkCurrentPhoneForUpdatePhone";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);
            // msg is read before the success flag, so a reply without msg ends in ERROR_RESULT
            // whatever its outcome.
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
        // A null code is put into the map as is.
        params.put("validate_code", validateCode);
    }

}
