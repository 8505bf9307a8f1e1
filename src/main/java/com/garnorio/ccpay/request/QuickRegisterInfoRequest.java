/*
 * Fetches the quick-registration settings and copies seven fields of the results object into a new
 * QuickRegisterInfo, returned under code 200. Only isSuccess and results are required, and each
 * copied field is optional. A failure reply returns -1 with the server message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.QuickRegisterInfo;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取快速注册信息
 */
public class QuickRegisterInfoRequest extends ApiRequest {

    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public QuickRegisterInfoRequest(Context context,
                                    RequestCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.quickRegisterInfo";
    }

    @Override
    public Object parseResponse(JSONObject node) {
        Object object = null;
        try {
            JSONObject json = node.getJSONObject(apiName);
            boolean isSuccess = json.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject results = json.getJSONObject("results");
                QuickRegisterInfo quickRegisterInfo = new QuickRegisterInfo();
                // optInt and optString do not throw for a missing key: loop_time falls back to 0
                // and each text field to an empty string, so a sparse results object still returns
                // code 200.
                quickRegisterInfo.loopTime = results.optInt("loop_time");
                quickRegisterInfo.sendNum = results.optString("send_num");
                quickRegisterInfo.status = results.optString("status");
                quickRegisterInfo.smsSuffixText = results.optString("smsSuffixText");
                quickRegisterInfo.randomUserName = results.optString("randomUserName");
                quickRegisterInfo.randomPassword = results.optString("randomPassword");
                quickRegisterInfo.registWay = results.optString("registWay");
                object = new ApiResult<>(200, quickRegisterInfo);
            } else {
                // On failure msg is required; without it the call returns ERROR_RESULT.
                String msg = json.getString("msg");
                object = new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = ERROR_RESULT;
        }
        return object;
    }

    /**
     * No parameters are added for this call.
     */
    @Override
    public void addParams(TreeMap<String, Object> params) {

    }
}
