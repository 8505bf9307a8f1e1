/*
 * Submits user feedback text with an optional contact type and contact way, plus the SDK's
 * package, version name and version code. parseResponse stores the server message in the public
 * msg field as well as returning it, with code 200 on success or -1 on failure.
 */
package com.garnorio.ccpay.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

public class PostFeedbackProtocol extends ApiRequest {

    private String feedbackContent;
    private String contactType;
    private String contactWay;

    public PostFeedbackProtocol(Context context, String content,
                                String type, String way, RequestCallback callback) {
        super(context, callback);

        this.feedbackContent = content;
        this.contactType = type;
        this.contactWay = way;

        apiName = "v3.sdk.postFeedback";
    }

    /**
     * Set by parseResponse; stays null until a reply carrying msg has been parsed.
     */
    public String msg;

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);
            msg = sdkApiResult.getString("msg");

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
        params.put("feedback_content", feedbackContent);
        // contact_way is sent only alongside a non-empty contact type; with an empty type neither
        // key is sent, even if a way was given.
        if (!TextUtils.isEmpty(contactType)) {
            params.put("contact_type", contactType);
            params.put("contact_way", contactWay);
        }
        //添加sdk版本号
        params.put("sdk_package_name", SDK.getInstance().getSdkVersionPkg());
        params.put("sdk_version_name", SDK.getInstance().getSdkVersionName());
        params.put("sdk_version_code", SDK.getInstance().getSdkVersionCode());
    }

}
