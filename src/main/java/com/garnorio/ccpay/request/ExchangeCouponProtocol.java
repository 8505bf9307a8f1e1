/*
 * Redeems a coupon code. The code is sent as the only parameter, and a successful reply's results
 * object is returned unparsed with code 200, while a failure carries the server message with code
 * -1.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class ExchangeCouponProtocol extends ApiRequest {

    private String couponCode;

    public ExchangeCouponProtocol(Context context, String extra, String code,
                                  RequestCallback callback) {
        super(context, callback);

        this.couponCode = code;

        apiName = "v3.sdk.exchangeCoupon";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);
            // msg is required even on success; without it the reply ends in ERROR_RESULT.
            String msg = sdkApiResult.getString("msg");

            if (sdkApiResult.getBoolean("isSuccess")) {
                JSONObject jsonObject = sdkApiResult.getJSONObject("results");

                return new ApiResult<JSONObject>(200, jsonObject);
            } else {
                return new ApiResult<JSONObject>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        // Sent under the key code; a null coupon code is put into the map unchanged.
        params.put("code", couponCode);
    }

}
