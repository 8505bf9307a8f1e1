/*
 * Builds the request for the coupons usable on one payment transaction and turns the reply into
 * AvailableCoupon objects. The constructor fixes the endpoint name and stores the transaction
 * number, and addParams puts that number into the shared parameter map. parseResponse then reads
 * the reply from the object keyed by that same endpoint name.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.AvailableCoupon;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取可用优惠券列表
 */
public class AvailableCouponListRequest extends ApiRequest {

    private String mTransactionNo;
    
    public AvailableCouponListRequest(Context context, String transactionNo, RequestCallback listener) {
        super(context, listener);
        this.mTransactionNo = transactionNo;
        apiName = "v3.sdk.availableCouponList";
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            if (res.getBoolean("isSuccess")) {
                List<AvailableCoupon> datas = new ArrayList<AvailableCoupon>();
                // A results value that is present but not an array, such as null, gives an empty
                // list with code 200. A missing results key makes get throw, so the method returns
                // ERROR_RESULT.
                if (res.get("results") instanceof JSONArray) {
                    JSONArray results = res.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject obj = results.getJSONObject(i);
                        AvailableCoupon coupon = new AvailableCoupon(obj);
                        datas.add(coupon);
                    }
                }
                return new ApiResult<>(200, datas);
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
        params.put("transaction_no",mTransactionNo);
    }
}
