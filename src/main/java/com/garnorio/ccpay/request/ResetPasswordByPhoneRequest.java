/*
 * Resets an account's password using a phone number and verification code. The three constructor
 * values are the whole parameter set. The reply maps to code 200 or -1, each carrying the server
 * message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 手机登录，重置密码
 *
 */
public class ResetPasswordByPhoneRequest extends ApiRequest {

    private String phone;
    private String validateCode;
    private String newPassword;

    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public ResetPasswordByPhoneRequest(Context context, String phone,
                                       String validateCode, String newPassword, RequestCallback callback) {
        super(context, callback);
        this.phone = phone;
        this.validateCode = validateCode;
        this.newPassword = newPassword;
        apiName = "v3.user.resetPasswordByPhone";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = null;
        try {
            jo = jo.getJSONObject(apiName);
            // 获取提示信息
            String msg = jo.getString("msg");
            boolean success = jo.getBoolean("isSuccess");
            if (success) {
                object = new ApiResult<>(200, msg);
            } else {
                // The server's own code is dropped; every failure becomes -1.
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
        params.put("phone", phone);
        params.put("validate_code", validateCode);
        // The new password goes out as new_password, exactly as passed in.
        params.put("new_password", newPassword);
    }
}
