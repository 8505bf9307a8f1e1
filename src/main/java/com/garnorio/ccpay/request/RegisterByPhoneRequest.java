/*
 * Registers an account with a phone number, verification code and password. On success the results
 * object becomes an SdkUser, the phone and password are saved through AccountStore, and the user
 * is returned under code 200. A failure reply returns -1 with the server message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.utils.AccountStore;
import com.garnorio.ccsdk.SdkUser;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 手机注册
 */
public class RegisterByPhoneRequest extends ApiRequest {

    private String phone;
    private String validateCode;
    private String password;

    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public RegisterByPhoneRequest(Context context, String phone,
                                  String validateCode, String password, RequestCallback callback) {
        super(context, callback);
        this.phone = phone;
        this.validateCode = validateCode;
        this.password = password;
        apiName = "v3.user.registerByPhone";
    }

    @Override
    public Object parseResponse(JSONObject node) {
        // Starts as ERROR_RESULT so a path that assigns nothing still returns an error rather than
        // null.
        Object object = ERROR_RESULT;
        try {
            JSONObject json = node.getJSONObject(apiName);
            boolean isSuccess = json.getBoolean("isSuccess");
            if (isSuccess) {
                json = json.getJSONObject("results");
                if (json != null) {
                    SdkUser sdkUser = new SdkUser(json);
                    // 保存账号密码到本地
                    AccountStore.getInstance().saveAccount(mContext, phone,
                            password);
                    object = new ApiResult<>(200, sdkUser);
                }
            } else {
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
        // validateCode is sent as validate_code, the same key ResetPasswordByPhoneRequest uses.
        params.put("phone", phone);
        params.put("validate_code", validateCode);
        params.put("password", password);
    }
}
