/*
 * Changes the bound phone number. It sends the new number and its validation code, plus the old
 * number and code when an old number is given, and returns the server message with code 200 on
 * success or -1 on failure.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class UpdatePhoneProtocol extends ApiRequest {

    private String oldPhone;
    private String oldValidateCode;
    private String newPhone;
    private String newValidateCode;


    public UpdatePhoneProtocol(Context context, String oldPhone,
                               String oldValidateCode, String newPhone, String newValidateCode,
                               RequestCallback callback) {
        super(context, callback);

        this.oldPhone = oldPhone;
        this.oldValidateCode = oldValidateCode;
        this.newPhone = newPhone;
        this.newValidateCode = newValidateCode;

        apiName = "v3.user.updatePhone";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);
            // A reply without msg fails into ERROR_RESULT even when isSuccess is true.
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
        // A null old phone drops both old_phone and old_validate_code; an empty string is not
        // null, so both keys are still sent.
        if (oldPhone != null) {
            params.put("old_phone", oldPhone);
            params.put("old_validate_code", oldValidateCode);
        }
        params.put("new_phone", newPhone);
        params.put("new_validate_code", newValidateCode);
    }

}
