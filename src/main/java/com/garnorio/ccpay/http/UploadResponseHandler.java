/*
 * Same bridge as PlainResponseHandler but for uploads: a 200 body goes to onResponse, any other
 * status in the success path becomes onFailure with an upload-failed message, and upload progress
 * is forwarded and logged. A destroyed context drops success and failure delivery, while start,
 * finish and progress pass through without that check.
 */
package com.garnorio.ccpay.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.PackageUtils;

import org.apache.http.Header;

class UploadResponseHandler extends AsyncHttpResponseHandler {

    final ApiClient client;
    final ResponseCallback callback;
    final Context context;

    UploadResponseHandler(ApiClient client, ResponseCallback callback, Context context) {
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
        if (PackageUtils.isContextDestroyed(context)) {
            return;
        }
        try {
            // The body is decoded before the status check, so a decoding exception skips both the
            // response and the failure callback.
            String body = new String(responseBody, getCharset());
            if (statusCode == 200) {
                if (callback != null) {
                    callback.onResponse(null, body);
                }
            } else {
                if (callback != null) {
                    callback.onFailure(statusCode, "上传失败~");
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        if (callback != null) {
            // bytesWritten goes to the callback's progress argument and totalSize to its total.
            callback.onProgress(bytesWritten, totalSize);
        }
        Logger.debug("totalSize:" + totalSize);
        Logger.debug("bytesWritten:" + bytesWritten);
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
