/*
 * Fetches one page of messages for this app. The constructor captures the page, page size and a
 * package id looked up from the context, and addParams sends all three. parseResponse turns each
 * results element into a MsgItem and returns the list under code 200. A failure reply returns -1
 * with the server message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.MsgItem;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取消息列表
 */
public class MsgListRequest extends ApiRequest {

    private int page;
    private int pageSize;
    private int packageId;

    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public MsgListRequest(Context context, int page, int pageSize,
                          RequestCallback callback) {
        super(context, callback);
        this.page = page;
        this.pageSize = pageSize;
        // Looked up once at construction, so the id sent is the one current when the request was
        // created.
        this.packageId = PackageUtils.getPackageId(context);
        apiName = "v3.sdk.msgList";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = null;
        try {
            JSONObject json = jo.getJSONObject(apiName);

            boolean success = json.getBoolean("isSuccess");

            if (success) {
                List<MsgItem> msgItems = new ArrayList<MsgItem>();

                // 解析
                if (json.get("results") instanceof JSONArray) {
                    JSONArray results = json.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject item = results.getJSONObject(i);
                        MsgItem msgItem = new MsgItem(item);
                        msgItems.add(msgItem);
                    }
                }
                object = new ApiResult<>(200, msgItems);
            } else {
                // 获取提示信息
                String msg = json.getString("msg");
                object = new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = ERROR_RESULT;
        }
        return object;
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        // Page values go out unchecked, so zero or negative numbers reach the server as given.
        params.put("package_id", packageId);
        params.put("page", page);
        params.put("page_size", pageSize);
    }
}
