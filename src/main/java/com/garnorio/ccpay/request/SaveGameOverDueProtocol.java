/*
 * Adds no parameters, and parseResponse returns null without reading the reply, so nothing from
 * the server is checked or passed on by this class.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 用户游戏时间到期时发起的网络请求
 */
public class SaveGameOverDueProtocol extends ApiRequest {

    public SaveGameOverDueProtocol(Context context, RequestCallback callback) {
        super(context, callback);

        apiName = "v3.sdkUser.saveUserPlayGameOverDue";
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // 没有处理的必要。
        return null;
    }
}
