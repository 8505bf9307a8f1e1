/*
 * Submits a real-name authentication. Callers set the name, ID card number and photo URL through
 * chained setters, and addParams copies them into the request parameters. parseResponse reads the
 * node keyed by apiName. Success maps to code 200 with the server message, and failure keeps the
 * server's own code and message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class AddAuthRequest extends ApiRequest {
    String realName;
    String idCardNumber;
    String idPhotoUrl;

    public AddAuthRequest(Context context, RequestCallback callback) {
        super(context, callback);
        // apiName is also the key parseResponse uses to find this call's node inside the response.
        apiName = "v3.sdkUser.addAuth";
    }


    public AddAuthRequest setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }

    public AddAuthRequest setIdPhotoUrl(String idPhotoUrl) {
        this.idPhotoUrl = idPhotoUrl;
        return this;
    }

    public AddAuthRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    /**
     * 转换接口原始的JSON数据
     *
     * @param node
     * @return
     */
    @Override
    public Object parseResponse(JSONObject node) {

        // msg is read before isSuccess is checked, so a response without msg, code or isSuccess
        // falls to ERROR_RESULT even when the call succeeded.
        try {
            node = node.getJSONObject(apiName);
            // 获取错误码
            int code = node.getInt("code");
            // 错误提示
            String msg = node.getString("msg");
            boolean success = node.getBoolean("isSuccess");
            if (success) {
                // 返回数据
                return new ApiResult<>(200, msg);
            } else {
                return new ApiResult<>(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }


    @Override
    public void addParams(TreeMap<String, Object> params) {
        // A setter that was never called leaves its field null, and that null value is put under
        // its key.
        params.put("real_name", realName);
        params.put("id_card_number", idCardNumber);
        params.put("id_photo_url", idPhotoUrl);
    }
}
