/*
 * Asks whether the order for a transaction number has been paid, and wraps the reply's results
 * object in an OrderPayStatus. The transaction number goes out through addParams, and
 * parseResponse reads the reply under the fixed endpoint name set in the constructor.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.OrderPayStatus;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 查询订单是否已支付
 */
public class CheckOrderPaidRequest extends ApiRequest {

    private String mTransactionNo;

    public CheckOrderPaidRequest(Context context, String transactionNo, RequestCallback listener) {
        super(context, listener);
        this.mTransactionNo = transactionNo;
        apiName = "v3.payment.checkOrderPaid";
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            if (res.getBoolean("isSuccess")) {
                // results must be a JSON object here. An array, null or missing value makes
                // getJSONObject throw, and the call returns ERROR_RESULT instead of code 200.
                JSONObject obj = res.getJSONObject("results");
                OrderPayStatus order = new OrderPayStatus(obj);
                return new ApiResult<>(200, order);
            } else {
                String msg = res.getString("msg");
                return new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("transaction_no", mTransactionNo);
    }
}
