/*
 * Sends several ApiRequests as one signed POST and combines their parsed results into one value of
 * type T. Subclasses add parts with addSubRequests and supply createResult and mergeResult;
 * buildRequestJson gathers each sub-request's JSON under its apiName, joins the names into this
 * request's apiName and signs the joined sub-request tokens. The reply goes through
 * CompositeRequestCallback to parseResponse, where each sub-request parses the same response in
 * the order it was added.
 */
package com.garnorio.ccpay.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.garnorio.ccpay.util.TokenUtils;
import com.garnorio.ccpay.util.UrlProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 特殊请求糅合，原样粘帖请求
 */
public abstract class CompositeApiRequest<T> extends ApiRequest {

    private static final String TAG = "CompositeApiRequest";

    /**
     * The order here sets the order of names and tokens in the URL and the positions passed to
     * mergeResult.
     */
    protected List<ApiRequest> subRequests = new ArrayList<ApiRequest>();

    public CompositeApiRequest(Context context, RequestCallback listener) {
        super(context, listener);
        // Stays empty until buildRequestJson joins the sub-request names.
        this.apiName = "";
    }

    protected void addSubRequests(ApiRequest... requests) {
        for (int i = 0; i < requests.length; i++) {
            this.subRequests.add(requests[i]);
        }
    }

    @Override
    public JSONObject buildRequestJson() {

        // 总的请求上传
        JSONObject finalJson = new JSONObject();

        try {
            StringBuilder apiNames = new StringBuilder();
            StringBuilder tokens = new StringBuilder();
            for (int i = 0; i < subRequests.size(); i++) {

                ApiRequest subRequest = subRequests.get(i);

                // Each sub-request builds and signs itself first, which sets its mToken; an error
                // here ends the loop and leaves later sub-requests out.
                JSONObject json = subRequest.buildRequestJson().getJSONObject(subRequest.apiName);

                finalJson.put(subRequest.apiName, json);

                tokens.append(subRequest.mToken);

                apiNames.append(subRequest.apiName);
                // With two sub-requests named a and b holding tokens t1 and t2, apiName becomes
                // "a,b" and the signed string is "t1&t2"; with none, both are empty.
                if (i < subRequests.size() - 1) {
                    tokens.append("&");
                    apiNames.append(",");
                }
            }

            this.apiName = apiNames.toString();

            mToken = TokenUtils.encode(tokens.toString());

            this.tokenReady = true;

        } catch (Exception ignored) {

        }

        return finalJson;

    }

    @Override
    public String signToken(JSONObject json) {

        if (!this.tokenReady) {
            Log.e(TAG, "Error : " + this.apiName + "'s token is not inited");
        }

        return mToken;
    }

    @Override
    public void sendRequest() {
        // 1-构造请求Json串，填充必填的字段
        JSONObject finalJson = buildRequestJson();

        String encoded = signToken(finalJson);

        String url = String.format(UrlProvider.getApiUrl(), this.apiName, encoded);

        RequestParams params = new RequestParams();
        params.put("data", finalJson.toString());

        // Same steps as the base sendRequest, but the reply is parsed by this class through
        // CompositeRequestCallback rather than by handleResponse.
        ApiClient.getInstance().post(mContext, url, params, shouldShowLoading(), isAsync(),
                new CompositeRequestCallback(this));

    }

    /**
     * 糅合类不用实现
     */
    public void addParams(TreeMap<String, Object> params) {

    }

    /**
     * Each sub-request parses the same response; the first non-200 result is returned as it is and
     * stops the merge, and an exception while merging returns ERROR_RESULT.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object parseResponse(JSONObject json) {

        // 创建一个最终的解析结果
        T result = createResult();

        // 依次的向回转入
        for (int i = 0; i < this.subRequests.size(); i++) {

            try {
                // A sub-request returning null makes the field access below throw, so that also
                // ends in ERROR_RESULT.
                ApiResult<?> apiResult = (ApiResult<?>) subRequests.get(i).parseResponse(json);

                if (apiResult.first != 200) {
                    // 解析新的结果失败-回传
                    return apiResult;
                }

                // 由子类自己来拼自己的主题数据
                mergeResult(i, result, apiResult.second);
            } catch (Exception e) {
                Log.i(TAG, "Exception:" + e.getMessage());
                return ERROR_RESULT;
            }
        }

        return new ApiResult<T>(200, result);

    }

    protected abstract T createResult();

    protected abstract void mergeResult(int position, T finalResult, Object result);

}
