/*
 * Creates a top-up order for an amount and a user name, and turns the reply's results object into
 * a RechargeOrder. Both values are sent as strings under the keys amount and userName, and the
 * reply is read under the endpoint name fixed in the constructor.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.RechargeOrder;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 创建充值订单
 */
public class CreateRechargeOrderRequest extends ApiRequest {

    private String amount;
    private String userName;

    public CreateRechargeOrderRequest(Context context, String amount, String userName, RequestCallback listener) {
        super(context, listener);
        this.amount = amount;
        this.userName = userName;
        apiName = "v3.sdk.createRechargeOrder";
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            // Because msg is read first, a successful reply without msg still ends in
            // ERROR_RESULT, as does a success whose results is not an object.
            String msg = res.getString("msg");
            if (res.getBoolean("isSuccess")) {
                JSONObject obj = res.getJSONObject("results");
                RechargeOrder order = new RechargeOrder(obj);
                return new ApiResult<>(200, order);
            } else {
                return new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("amount", this.amount);
        params.put("userName", userName);
    }
}
