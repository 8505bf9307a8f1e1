/*
 * Fetches one page of the user's usable coupons and returns them as UserCoupon objects. page and
 * page_size are sent as integers. parseResponse reads the reply under the fixed endpoint name and
 * returns code 200 with the list, or -1 with the server message.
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
 * 可用优惠券列表
 */
public class ValidCouponListRequest extends ApiRequest {

    private int page;
    private int pageSize;

    public ValidCouponListRequest(Context context, int page, int pageSize, RequestCallback listener) {
        super(context, listener);
        this.page = page;
        this.pageSize = pageSize;
        apiName = "v3.userCoupon.validList";
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            if (res.getBoolean("isSuccess")) {
                List<UserCoupon> datas = new ArrayList<UserCoupon>();
                // A results value that is present but not an array gives an empty list, which
                // callers see as an empty page rather than an error. A missing key ends in
                // ERROR_RESULT.
                if (res.get("results") instanceof JSONArray) {
                    JSONArray results = res.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject obj = results.getJSONObject(i);
                        // Unlike the expired list, the status parsed by UserCoupon is left
                        // unchanged.
                        UserCoupon coupon = new UserCoupon(obj);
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
