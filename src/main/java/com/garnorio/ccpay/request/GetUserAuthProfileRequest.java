/*
 * Loads the user's authentication profile and writes it into the EntityAuthBean held by the SDK
 * singleton instead of returning it. Callers get ApiResult(200, "") on success and read the data
 * from that shared bean. A failure reply returns the server code and message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.EntityAuthBean;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取用户认证信息
 */
public class GetUserAuthProfileRequest extends ApiRequest {

    public GetUserAuthProfileRequest(Context context,
                                     RequestCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.getUserAuthProfile";
    }

    @Override
    public Object parseResponse(JSONObject jo) {

        try {
            jo = jo.getJSONObject(apiName);
            // 获取错误码
            int code = jo.getInt("code");
            boolean success = jo.getBoolean("isSuccess");

            if (success) {
                // 返回数据
                jo = jo.getJSONObject("results");
                // Fields are written one by one, so a missing later key leaves the earlier fields
                // already updated before ERROR_RESULT is returned.
                EntityAuthBean e = SDK.getInstance().getEntityAuthBean();
                e.userName = jo.getString("realName");
                e.idCardNumber = jo.getString("idCardNumber");
                // Only a flag of exactly 1 counts as uploaded; 0 or any other number gives false.
                e.idPhotoUploaded = jo.getInt("uploadPhotoFlag") == 1;
            } else {
                // 服务器错误提示
                String msg = jo.getString("msg");
                return new ApiResult<>(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
        return new ApiResult<>(200, "");
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
    }

}
