/*
 * Base for signed API calls: a subclass supplies its parameters through addParams and its result
 * parsing through parseResponse, and this class adds the fixed SDK and channel fields, signs
 * everything and posts it. sendRequest builds the JSON, reads the token that the build cached,
 * formats the URL and posts through ApiClient with an ApiRequestCallback. That callback hands the
 * response text back to handleResponse, which checks for code 1010 and then routes the parsed
 * ApiResult to the listener. buildRequestJson must run before signToken, since mToken and
 * tokenReady are only set there.
 */
package com.garnorio.ccpay.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.garnorio.ccpay.manager.LoginManager;
import com.garnorio.ccpay.util.ChannelUtils;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.TokenUtils;
import com.garnorio.ccpay.util.UrlProvider;
import com.garnorio.ccpay.sdk.SDK;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求类
 *
 */
public abstract class ApiRequest extends Task {

    protected static final String TAG = "ApiRequest";

    /**
     * Shared failure result with code -1; CompositeApiRequest returns it when a sub-request's
     * parse or merge throws.
     */
    public static final ApiResult<String> ERROR_RESULT = new ApiResult<String>(-1, "Error");

    protected Context mContext;

    /**
     * May be null; every place that notifies it checks first.
     */
    protected RequestCallback listener;

    public ApiRequest(Context context, RequestCallback listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Keys both the outgoing JSON and the expected response object, is appended to the signing
     * string and fills the first slot of the URL template.
     */
    public String apiName = "";

    /**
     * Set by buildRequestJson and read by signToken and by CompositeApiRequest when it joins the
     * tokens of its sub-requests.
     */
    protected String mToken = "";

    protected boolean tokenReady = false;

    /**
     * 为 true 时不再处理请求结果
     */
    public boolean mCancel;

    /**
     * 1-构造请求Json串，填充必填的字段
     */
    public JSONObject buildRequestJson() {

        // 总的请求上传
        JSONObject finalJson = new JSONObject();

        // 每个单独的接口
        JSONObject currentJson = new JSONObject();

        try {
            // A TreeMap orders entries by key, so the signing string has the same order whatever
            // order addParams uses.
            TreeMap<String, Object> params = new TreeMap<String, Object>();
            // Subclass parameters go in first, so a fixed field added below with the same key
            // replaces the subclass value.
            addParams(params);

            // 在这里添加必须的参数
            params.put("apiKey", ApiClient.API_KEY);
            params.put("developerKey", SDK.getInstance().getDeveloper_key());
            params.put("packageId", SDK.getInstance().getAppId());
            params.put("user_id", SDK.getInstance().getUserId());
            params.put("sdk_packageName", SDK.getInstance().getSdkVersionPkg());
            params.put("sdk_versionCode", SDK.getInstance().getSdkVersionCode());
            params.put("channelId", ChannelUtils.getInstance(mContext).getChannel());

            Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();

            StringBuilder str = new StringBuilder();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                Object val = entry.getValue();

                currentJson.put(entry.getKey(), entry.getValue());

                // Empty, null and "null" values are left out of the signing string; e.g. a=1, b=""
                // and c=2 give "a=1&c=2&".
                if (val != null && !"".equals(val.toString()) && !"null".equals(val.toString())) {
                    str.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
            }

            // Continuing the example with apiName "x", the string becomes "a=1&c=2&x&" followed by
            // SECRET_KEY, which TokenUtils.encode turns into the token.
            str.append(this.apiName).append("&").append(ApiClient.SECRET_KEY);

            mToken = TokenUtils.encode(str.toString());

            this.tokenReady = true;

            // Added after signing so the token never feeds into its own input.
            currentJson.put("token", mToken);

            // The payload is one object keyed by apiName, e.g. {"x": {..., "token": ...}}.
            finalJson.put(apiName, currentJson);

        } catch (Exception ignored) {

        }

        // If a step above throws, the partly built object is returned and the steps after it are
        // skipped.
        return finalJson;
    }

    /**
     * Ignores its argument and returns the token cached by the last buildRequestJson; before any
     * build it logs an error and returns the initial value.
     */
    public String signToken(JSONObject json) {
        if (!this.tokenReady) {
            Log.e(TAG, "Error : " + this.apiName + "'s token is not inited");
        }
        return mToken;
    }

    public void sendRequest() {
        // 1-构造请求Json串，填充必填的字段
        Logger.debug("postRequest");
        JSONObject finalJson = buildRequestJson();

        String encoded = signToken(finalJson);

        // The URL template takes apiName first and the token second.
        String url = String.format(UrlProvider.getApiUrl(), this.apiName, encoded);

        RequestParams params = new RequestParams();
        // The signed JSON travels as the single form field data.
        params.put("data", finalJson.toString());

        ApiClient.getInstance().post(mContext, url, params, shouldShowLoading(), isAsync(),
                new ApiRequestCallback(this));
    }

    /**
     * 默认让程序异步运行
     */
    public boolean isAsync() {
        return true;
    }

    public boolean shouldShowLoading() {
        return false;
    }

    /**
     * 3-增加参数
     */
    public abstract void addParams(TreeMap<String, Object> params);

    /**
     * 4-构建返回结果
     */
    public abstract Object parseResponse(JSONObject json);

    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public int getPriority() {
        return 8;
    }

    protected void handleResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        // A parse error or a missing apiName key throws JSONException, which ApiRequestCallback
        // reports as a failure with code -1.
        JSONObject currentJson = json.getJSONObject(this.apiName);

        // 在这里需要判断是否是被改密码
        if (currentJson != null) {
            // optInt gives 0 when code is absent, so only an explicit 1010 takes the logout path.
            int code = currentJson.optInt("code");
            if (code == 1010) {
                // 代表账号被修改密码，则直接退出用户的登录态，然后告诉用户
                LoginManager.getInstance().onActivityDestroy();
                ApiClient.getInstance().onLoginOut();
                if (this.listener != null) {
                    this.listener.onFailure(code, "您的账号已被修改密码，请重新登录！");
                }
                return;
            }
        }

        // 解析的结果
        ApiResult<?> result = (ApiResult<?>) parseResponse(json);

        if (result == null) {
            if (this.listener != null) {
                this.listener.onFailure(-1, "数据解析出错");
            }
        } else {

            // Only code 200 counts as success; an exception thrown by the listener's onSuccess is
            // logged and not passed to onFailure.
            if (result.first == 200) {

                // 处理成功回调
                if (this.listener != null) {
                    try {
                        this.listener.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "Exception:" + e.getMessage());
                    }
                }

            } else {

                if (this.listener != null) {
                    // A non-string second is replaced by a fixed parse-error message.
                    if (result.second instanceof String) {
                        this.listener.onFailure(result.first, (String) result.second);
                    } else {
                        this.listener.onFailure(result.first, "数据解析出错");
                    }
                }
            }
        }
    }
}
