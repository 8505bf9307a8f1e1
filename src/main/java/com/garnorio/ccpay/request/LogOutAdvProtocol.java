/*
 * Requests data from a parameterless endpoint and turns a successful reply's results object into a
 * LogOutAdvInfo returned with code 200. A failed reply gives the server message with code -1.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.LogOutAdvInfo;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class LogOutAdvProtocol extends ApiRequest {

    public LogOutAdvProtocol(Context context, RequestCallback callback) {
        super(context, callback);

        apiName = "v3.commonservice.getSdkLogOutAdv";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);

            if (sdkApiResult.getBoolean("isSuccess")) {
                // A missing or non-object results, or any exception from the LogOutAdvInfo
                // constructor, is caught below and returned as ERROR_RESULT.
                LogOutAdvInfo advInfo = new LogOutAdvInfo(sdkApiResult.getJSONObject("results"));
                return new ApiResult<LogOutAdvInfo>(200, advInfo);
            } else {
                String msg = sdkApiResult.getString("msg");
                return new ApiResult<LogOutAdvInfo>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
    }

}
