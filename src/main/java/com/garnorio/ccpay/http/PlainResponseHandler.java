/*
 * Adapts an AsyncHttpResponseHandler to a ResponseCallback: start and finish are forwarded, a 200
 * reply body is decoded with the handler's charset and passed to onResponse with a null listener,
 * and a failure becomes onFailure with the HTTP status and a fixed network-error message. Success
 * and failure are dropped once the context is destroyed.
 */
package com.garnorio.ccpay.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.PackageUtils;

import org.apache.http.Header;

/**
 *  处理网络请求返回结果
 */
class PlainResponseHandler extends AsyncHttpResponseHandler {

    final ApiClient client;
    final ResponseCallback callback;
    final Context context;

    PlainResponseHandler(ApiClient client, ResponseCallback callback, Context context) {
        this.client = client;
        this.callback = callback;
        this.context = context;
    }

    public void onStart() {
        if (callback != null) {

            callback.onStart();
        }
    }

    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.debug("onSuccess--------------------------");
        if (PackageUtils.isContextDestroyed(context)) {
            return;
        }
        // Any other status arriving here reaches no callback, and exceptions from decoding or from
        // onResponse are swallowed.
        if (statusCode == 200) {

            try {
                String body = new String(responseBody, getCharset());
                if (this.callback != null) {
                    this.callback.onResponse(null, body);
                }
            } catch (Exception ignored) {

            }
        }
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (PackageUtils.isContextDestroyed(context)) {
            return;
        }
        // 网络请求出错

        if (this.callback != null) {
            this.callback.onFailure(statusCode, "网络请求错误");
        }
    }
}
