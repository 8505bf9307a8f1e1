/*
 * Requests an activity message for the current package and turns a successful reply into an
 * ActivityMessage returned with code 200. The constructor fixes the endpoint name, addParams
 * supplies the package id, and parseResponse reads the reply object stored under that same name.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.ActivityMessage;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.util.PackageUtils;

import java.util.TreeMap;

import org.json.JSONObject;

public class ActivityMsgProtocol extends ApiRequest {

    public ActivityMsgProtocol(Context context, RequestCallback callback) {
        super(context, callback);

        apiName = "v3.sdk.activityMsg";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);

            if (sdkApiResult.getBoolean("isSuccess")) {
                ActivityMessage message = new ActivityMessage(sdkApiResult.getJSONObject("results"));
                return new ApiResult<ActivityMessage>(200, message);
            } else {
                // A failed reply yields code -1 with an empty message, not the server's msg, so
                // callers get no text to show.
                return new ApiResult<ActivityMessage>(-1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("package_id", PackageUtils.getPackageId(mContext));
    }
}
