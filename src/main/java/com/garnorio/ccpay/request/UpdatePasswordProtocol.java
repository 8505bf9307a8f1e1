/*
 * Changes the user's password by sending the old and new values as parameters, and returns the
 * server message with code 200 on success or -1 on failure.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class UpdatePasswordProtocol extends ApiRequest {

    private String oldPassword;
    private String newPassword;


    public UpdatePasswordProtocol(Context context, String oldPassword,
                                  String newPassword, RequestCallback callback) {
        super(context, callback);

        this.oldPassword = oldPassword;
        this.newPassword = newPassword;

        apiName = "v3.user.updatePassword";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);
            // msg must be present in every reply; without it even a successful change is reported
            // as ERROR_RESULT.
            String msg = sdkApiResult.getString("msg");

            if (sdkApiResult.getBoolean("isSuccess")) {
                return new ApiResult<String>(200, msg);
            } else {
                return new ApiResult<String>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("old_password", oldPassword);
        // No checks are made here on the passwords; empty or null values are passed to the server
        // unchanged.
        params.put("new_password", newPassword);
    }

}
