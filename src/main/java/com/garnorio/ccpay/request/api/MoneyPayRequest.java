/*
 * Pays for a transaction from the account balance and reports the outcome message. Only the
 * transaction number is sent, and the reply is read under the fixed endpoint name.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 余额支付
 */
public class MoneyPayRequest extends ApiRequest {

    private String mTransactionNo;

    public MoneyPayRequest(Context context, String transactionNo, RequestCallback listener) {
        super(context, listener);
        mTransactionNo = transactionNo;
        apiName = "v3.sdk.ccplayMoneyPay";
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            String msg = res.getString("msg");
            // optInt gives 0 when code is absent or not a number. Unlike the other requests, a
            // failure passes this server code through instead of -1, so a failed reply with no
            // code yields result code 0.
            int code = res.optInt("code");
            if (res.getBoolean("isSuccess")) {
                return new ApiResult<>(200, msg);
            } else {
                return new ApiResult<>(code, msg);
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
