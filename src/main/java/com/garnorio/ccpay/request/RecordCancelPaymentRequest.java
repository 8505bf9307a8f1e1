/*
 * Reports a cancelled or failed payment with its channel id and status. The reply is not checked
 * for isSuccess: whatever code the server sends is returned together with the whole response node.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 取消订单以及订单支付失败上报接口
 */
public class RecordCancelPaymentRequest extends ApiRequest {

    private String paymentChannelId; // 支付方式
    private String status; // 上报状态

    /**
     * 构造函数
     *
     * @param context
     * @param paymentChannelId
     * @param status
     * @param callback
     */
    public RecordCancelPaymentRequest(Context context,
                                      String paymentChannelId, String status, RequestCallback callback) {
        super(context, callback);
        this.paymentChannelId = paymentChannelId;
        this.status = status;
        apiName = "v3.payment.recordCancelNFailPayment";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = null;
        try {
            jo = jo.getJSONObject(apiName);
            int code = jo.getInt("code");
            // Every reply code is passed on alike, whether it reports success or an error, so the
            // caller has to judge it. Only a missing node or missing code gives ERROR_RESULT.
            object = new ApiResult<>(code, jo);
        } catch (Exception e) {
            e.printStackTrace();
            object = ERROR_RESULT;
        }
        return object;
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        // Both values go out as strings exactly as the caller passed them.
        params.put("paymentChannelId", paymentChannelId);
        params.put("status", status);
    }
}
