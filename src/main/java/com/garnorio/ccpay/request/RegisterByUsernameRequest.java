/*
 * Registers an account by username and password. On success the results object becomes an SdkUser,
 * the same username and password are saved through AccountStore, and the user is returned under
 * code 200. On failure the server code is kept in a field, while the returned result carries -1
 * and the server message.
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
 * 注册的请求
 */
public class RegisterByUsernameRequest extends ApiRequest {

    private String username;
    private String password;

    /**
     * Holds the code of the last failure reply, or 0 if that reply had none; parseResponse does
     * not reset it on success.
     */
    private int errorCode;

    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public RegisterByUsernameRequest(Context context, String username,
                                     String password, RequestCallback callback) {
        super(context, callback);
        this.username = username;
        this.password = password;
        apiName = "v3.user.registerByUsername";
    }

    @Override
    public Object parseResponse(JSONObject node) {
        Object object = ERROR_RESULT;
        try {
            JSONObject json = node.getJSONObject(apiName);
            boolean isSuccess = json.getBoolean("isSuccess");
            if (isSuccess) {
                json = json.getJSONObject("results");
                if (json != null) {
                    SdkUser sdkUser = new SdkUser(json);
                    // 保存账号密码到本地
                    AccountStore.getInstance().saveAccount(mContext, username,
                            password);
                    object = new ApiResult<>(200, sdkUser);
                }
            } else {
                String msg = json.getString("msg");
                // optInt gives 0 when code is missing, and the stored value is not part of the
                // returned ApiResult.
                errorCode = json.optInt("code");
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
        params.put("username", username);
        params.put("password", password);
    }
}
