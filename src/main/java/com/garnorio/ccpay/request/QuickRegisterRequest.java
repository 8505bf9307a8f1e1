/*
 * Registers an account in one step from a phone number, sent content and quick type. A successful
 * reply's results become a RegisterAccount, whose account and password are saved through
 * AccountStore before it is returned under code 200. Failure always returns -1, and for one
 * specific code the server code is folded into the message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.RegisterAccount;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.utils.AccountStore;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 快速注册
 */
public class QuickRegisterRequest extends ApiRequest {

    private String phone;
    private String sendContent;
    private String quickType;

    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public QuickRegisterRequest(Context context, String phone,
                                String sendContent, String quickType, RequestCallback callback) {
        super(context, callback);
        this.phone = phone;
        this.sendContent = sendContent;
        this.quickType = quickType;
        apiName = "v3.sdk.quickRegister";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = ERROR_RESULT;
        try {
            jo = jo.getJSONObject(apiName);
            // 获取提示信息
            String msg = jo.getString("msg");
            boolean success = jo.getBoolean("isSuccess");
            if (success) {
                jo = jo.getJSONObject("results");
                if (jo != null) {
                    RegisterAccount registerAccount = new RegisterAccount(jo);
                    // 保存账号密码到本地
                    AccountStore.getInstance().saveAccount(mContext, registerAccount.account, registerAccount.pwd);
                    object = new ApiResult<>(200, registerAccount);
                }
            } else {
                // 错误码为10105时把错误码拼接到提示信息前
                int code = jo.optInt("code");
                // Code 10105 with message "taken" becomes "10105==taken". Other codes leave the
                // message as is, and optInt gives 0 when code is absent.
                if (code == 10105) {
                    msg = code + "==" + msg;
                }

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
        params.put("sendContent", sendContent);
        params.put("quickType", quickType);
    }
}
