/*
 * Fetches one page of the user's expired coupons and returns them as UserCoupon objects. page and
 * page_size go out as integers. parseResponse builds the list from the results array found under
 * the fixed endpoint name, and a failed reply carries the server message with code -1.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.UserCoupon;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已过期优惠券列表
 */
public class ExpiredCouponListRequest extends ApiRequest {

    private int page;
    private int pageSize;

    public ExpiredCouponListRequest(Context context, int page, int pageSize, RequestCallback listener) {
        super(context, listener);
        this.page = page;
        this.pageSize = pageSize;
        apiName = "v3.userCoupon.expiredList";
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            if (res.getBoolean("isSuccess")) {
                List<UserCoupon> datas = new ArrayList<UserCoupon>();
                // A non-array results value gives an empty list with code 200, while a missing key
                // ends in ERROR_RESULT.
                if (res.get("results") instanceof JSONArray) {
                    JSONArray results = res.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject obj = results.getJSONObject(i);
                        // The status set by the constructor is overwritten right after parsing, so
                        // every coupon from this request reports 2 whatever the server sent.
                        UserCoupon coupon = new UserCoupon(obj);
                        // 标记为已过期
                        coupon.status = 2;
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
        params.put("page", page);
        params.put("page_size", pageSize);
    }
}
