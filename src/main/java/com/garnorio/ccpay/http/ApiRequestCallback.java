/*
 * Bridges the HTTP client's callbacks to an ApiRequest's listener: start and finish pass straight
 * through, while a response goes to handleResponse and a failure goes to the listener, both
 * dropped once the request's context is destroyed or mCancel is set.
 */
package com.garnorio.ccpay.http;

import org.json.JSONException;

import com.garnorio.ccpay.callback.ResultListener;
import com.garnorio.ccpay.util.PackageUtils;

class ApiRequestCallback extends ResponseCallback<String> {

    final ApiRequest request;

    ApiRequestCallback(ApiRequest request) {
        this.request = request;
    }

    public void onStart() {
        if (this.request.listener != null) {
            this.request.listener.onStart();
        }
    }

    public void onFinish() {
        if (this.request.listener != null) {
            this.request.listener.onFinish();
        }
    }

    public void onResponse(final ResultListener listener, final String response) {
        super.onResponse(listener, response);
        if (PackageUtils.isContextDestroyed(request.mContext)) {
            //页面已经销毁
            return;
        }
        if (request.mCancel) {
            return;
        }
        try {
            request.handleResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reported through this class's own onFailure, so the destroyed-context and cancel
            // checks run again.
            onFailure(-1, "网络请求错误");
        }

    }

    @Override
    public void onFailure(int code, final String msg) {
        super.onFailure(code, msg);
        if (PackageUtils.isContextDestroyed(request.mContext)) {
            //页面已经销毁
            return;
        }
        if (request.mCancel) {
            return;
        }
        if (this.request.listener != null) {
            this.request.listener.onFailure(code, msg);
        }
    }
}
