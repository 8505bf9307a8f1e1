/*
 * Extends the recharge-channel submission with an optional coupon or VIP discount, sent under a
 * different API name. The parent's transaction number and channel code go into the parameters
 * first, then at most one of couponCode or discountType is added. Response parsing follows the
 * parent's rules but reads this call's own node.
 */
package com.garnorio.ccpay.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 提交优惠券选择支付接口，若无需选择优惠券可使用此接口直接提交用户选择充值渠道
 */
public class ChoosePayChannelRequest extends ChooseRechargeChannelRequest {

    private String couponCode;
    private boolean useVipDiscount;// 是否使用了折扣


    /**
     * 构造函数
     *
     * @param context
     * @param transactionNo
     * @param paymentChannelCode
     * @param couponCode
     * @param callback
     */
    public ChoosePayChannelRequest(Context context, String transactionNo,
                                   String paymentChannelCode, String couponCode, boolean useVipDiscount,
                                   RequestCallback callback) {
        super(context, transactionNo, paymentChannelCode, callback);
        this.couponCode = couponCode;
        // Set after the parent constructor so it replaces the parent's API name; parseResponse
        // reads the node under this name.
        apiName = "v3.sdk.choosePayChannel";
        this.useVipDiscount = useVipDiscount;
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = null;
        try {
            jo = jo.getJSONObject(apiName);
            int code = jo.getInt("code");
            boolean success = jo.getBoolean("isSuccess");
            if (success) {
                // A success response must carry a results object, otherwise the exception path
                // returns ERROR_RESULT; when code equals CODE_REQUEST_PAY the object is fetched
                // but not returned.
                jo = jo.getJSONObject("results");
                if (CODE_REQUEST_PAY == code) {
                    object = new ApiResult<>(code, "");
                } else {
                    object = new ApiResult<>(200, jo);
                }
            } else {
                // 获取提示信息
                String msg = jo.getString("msg");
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
        super.addParams(params);
        // A coupon wins over the VIP discount. couponCode "C1" with useVipDiscount true sends only
        // couponCode. An empty couponCode, or the literal text "null", with useVipDiscount true
        // sends discountType instead.
        if (!TextUtils.isEmpty(couponCode) && !couponCode.equals("null")) {
            params.put("couponCode", couponCode);
        } else {
            if (useVipDiscount){
                params.put("discountType","userVipDiscount");
            }
        }
    }
}
