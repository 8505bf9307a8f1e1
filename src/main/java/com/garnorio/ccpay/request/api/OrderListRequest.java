/*
 * Loads one page of order or change-log entries and turns each into a ChangeLogItem. The caller
 * picks the endpoint name along with order type, time filter, page and page size. addParams sends
 * all four values, and parseResponse reads the reply under that same caller-given name.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取订单列表
 */
public class OrderListRequest extends ApiRequest {

    /** 订单类型 **/
    private String orderType;
    /**
     * Sent as time_type. Like orderType it is passed through unchecked, and a null value goes into
     * the map as is.
     */
    private String timeType;


    private int page;

    private int pageSize;

    /**
     * apiName comes from the caller, so it must match the key the server uses for its reply
     * object, or parseResponse fails and returns ERROR_RESULT.
     */
    public OrderListRequest(Context context, String apiName,String orderType,String timeType, int page, int pageSize, RequestCallback listener) {
        super(context, listener);
        this.page = page;
        this.pageSize = pageSize;
        this.apiName = apiName;
        this.orderType = orderType;
        this.timeType = timeType;
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            if (res.getBoolean("isSuccess")) {
                List<ChangeLogItem> datas = new ArrayList<>();
                // A present non-array results gives an empty page with code 200, while a missing
                // results key ends in ERROR_RESULT.
                if (res.get("results") instanceof JSONArray) {
                    JSONArray results = res.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject obj = results.getJSONObject(i);
                        ChangeLogItem item = new ChangeLogItem(obj);
                        datas.add(item);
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
        params.put("order_type", orderType);
        params.put("time_type", timeType);
    }
}
