/*
 * Submits an account deletion application, sending the reason, registration way, recent orders,
 * both phones and a screenshot reference as request parameters. On a successful reply it logs the
 * user out when the context is an Activity, tells UserManager the account was deleted, and returns
 * the server message with code 200. Otherwise it passes the server's own code and message through.
 */
package com.garnorio.ccpay.request;

import android.app.Activity;
import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

public class ApplyDeleteAccountProtocol extends ApiRequest {
    /**
     * 删除原因
     */
    private String deleteReason;
    /**
     * 注册方式
     */
    private String registerWay;
    /**
     * 最后消费订单
     */
    private String lastThreeOrder;
    /**
     * 绑定手机号
     */
    private String bindPhone;
    /**
     * 联系电话
     */
    private String contactPhone;
    /**
     * 手机截屏
     */
    private String accountImage;

    public ApplyDeleteAccountProtocol(Context context, String deleteReason,
            String registerWay, String lastThreeOrder,
            String bindPhone, String contactPhone, String accountImage,
            RequestCallback callback) {
        super(context, callback);

        this.deleteReason = deleteReason;
        this.registerWay = registerWay;
        this.lastThreeOrder = lastThreeOrder;
        this.bindPhone = bindPhone;
        this.contactPhone = contactPhone;
        this.accountImage = accountImage;

        apiName = "v3.account.applyDelete";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject root = response.getJSONObject(apiName);
            // optInt gives 0 when code is absent, so a failed reply without a code still yields a
            // result, with code 0.
            int code = root.optInt("code");
            // getString throws if msg is missing, which sends even a successful reply to
            // ERROR_RESULT before any logout or UserManager notice happens.
            String msg = root.getString("msg");
            boolean success = root.getBoolean("isSuccess");


            if (success) {
                // 如果当前上下文是activity。注销账号
                if (mContext instanceof Activity) {
                    // Logout needs an Activity; with any other context this step is skipped and
                    // only UserManager is notified.
                    SDK.getInstance().logout((Activity) mContext);
                }

                UserManager.getInstance().onAccountDeleted();

                return new ApiResult<String>(200, msg);
            } else {
                return new ApiResult<String>(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("deleteReason", deleteReason);
        params.put("registerWay", registerWay);
        params.put("lastThreeOrder", lastThreeOrder);
        params.put("bindPhone", bindPhone);
        params.put("contactPhone", contactPhone);
        params.put("accountImage", accountImage);
        params.put("upload_flag", "ccplay");
    }
}
