/*
 * Logs in with a username and password. On success it builds an SdkUser from the results object,
 * stores the same credentials through AccountStore, and returns the user under code 200. A failure
 * reply returns -1 with the server message.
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
 * 使用账号密码登录的接口
 */
public class LoginRequest extends ApiRequest {

    private String username;
    private String password;

    /**
     * @param context
     * @param callback
     */
    public LoginRequest(Context context, String username, String password, RequestCallback callback) {
        super(context, callback);
        this.username = username;
        this.password = password;
        apiName = "v3.user.login";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        // Starts as ERROR_RESULT so any path that does not assign a result still returns an error.
        Object object = ERROR_RESULT;
        try {
            jo = jo.getJSONObject(apiName);
            boolean success = jo.getBoolean("isSuccess");
            if (success) {
                jo = jo.getJSONObject("results");
                if (jo != null) {
                    // The user is built before the account is saved, so if building the SdkUser
                    // throws, nothing is stored and the exception path returns ERROR_RESULT.
                    SdkUser sdkUser = new SdkUser(jo);
                    // 保存账号密码到本地
                    AccountStore.getInstance().saveAccount(mContext, username,
                            password);
                    object = new ApiResult<>(200, sdkUser);
                }
            } else {
                String msg = jo.getString("msg");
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
        // Both values are sent exactly as passed to the constructor; nothing here transforms them.
        params.put("username", username);
        params.put("password", password);
    }

}
