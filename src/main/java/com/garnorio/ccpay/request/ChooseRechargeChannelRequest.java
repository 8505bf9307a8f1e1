/*
 * Submits the recharge channel chosen for a transaction and turns the reply into an ApiResult. The
 * two constructor values are the whole parameter set. parseResponse reads the node named by
 * apiName, which ChoosePayChannelRequest replaces with its own. Success splits on the returned
 * code, and failure passes the server code and message through.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 提交充值渠道接口
 */
public class ChooseRechargeChannelRequest extends ApiRequest {

    // 提交充值渠道接口返回码
    protected static final int CODE_REQUEST_PAY = 6060;

    /**
     * Both are sent as given, null included, under transaction_no and paymentChannelCode.
     */
    private String transactionNo;
    private String paymentChannelCode;

    /**
     * 构造函数
     *
     * @param context
     * @param transactionNo
     * @param paymentChannelCode
     * @param callback
     */
    public ChooseRechargeChannelRequest(Context context, String transactionNo,
                                        String paymentChannelCode, RequestCallback callback) {
        super(context, callback);
        this.transactionNo = transactionNo;
        this.paymentChannelCode = paymentChannelCode;
        apiName = "v3.sdk.chooseRechargeChannel";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = null;
        try {
            jo = jo.getJSONObject(apiName);
            int code = jo.getInt("code");
            boolean success = jo.getBoolean("isSuccess");
            if (success) {
                jo = jo.getJSONObject("results");
                // A successful reply with code 6060 becomes ApiResult(6060, "") and the results
                // object is dropped; any other successful code becomes ApiResult(200, results).
                if (CODE_REQUEST_PAY == code) {
                    object = new ApiResult<>(code, "");
                } else {
                    object = new ApiResult<>(200, jo);
                }
            } else {
                // 获取提示信息
                String msg = jo.getString("msg");
                // On failure msg is required; without it the exception path returns ERROR_RESULT.
                object = new ApiResult<>(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = ERROR_RESULT;
        }
        return object;
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("transaction_no", transactionNo);
        params.put("paymentChannelCode", paymentChannelCode);
    }

}
