/*
 * Loads the recharge form and wraps the reply's results object in a RechargeForm. The constructor
 * only fixes the endpoint name, and parseResponse reads the reply under it, returning the server
 * message with code -1 on failure.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.RechargeForm;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 充值表单
 */
public class RechargeFormRequest extends ApiRequest {

    public RechargeFormRequest(Context context, RequestCallback listener) {
        super(context, listener);
        apiName = "v3.sdk.rechargeForm";
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            if (res.getBoolean("isSuccess")) {
                JSONObject obj = res.getJSONObject("results");
                RechargeForm form = new RechargeForm(obj);
                return new ApiResult<>(200, form);
            } else {
                String msg = res.getString("msg");
                return new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    /**
     * No endpoint-specific parameters are needed, so nothing is added to the shared map.
     */
    @Override
    public void addParams(TreeMap<String, Object> params) {
    }
}
