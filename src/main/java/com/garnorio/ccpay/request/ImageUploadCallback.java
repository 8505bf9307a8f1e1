/*
 * Passes the upload's reply on to the caller's EmptyResponseListener. On a reply or a failure it
 * first hides the shared loading dialog. It then reports success with the key chosen before the
 * upload, not the server's response text, or passes on the failure code and message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.callback.ResultListener;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.http.ResponseCallback;

/**
 * Hands the upload's outcome to the caller: the uploaded file's key on success.
 */
class ImageUploadCallback extends ResponseCallback<String> {

    final EmptyResponseListener listener;
    final String key;
    final Context context;

    ImageUploadCallback(EmptyResponseListener listener, String key, Context context) {
        this.listener = listener;
        this.key = key;
        this.context = context;
    }

    @Override
    public void onResponse(ResultListener resultListener, String response) {
        BaseDlgLoadingFragmentActivity.hideLoading();
        listener.onSuccess(key);
    }

    @Override
    public void onFailure(int code, String msg) {
        BaseDlgLoadingFragmentActivity.hideLoading();
        listener.onFailure(code, msg);
    }

    @Override
    public void onProgress(int progress, int total) {
        // The listener takes the total first and the current amount second, the reverse of this
        // method's order, so the arguments are swapped: 30 of 100 comes in as (30, 100) and goes
        // out as (100, 30).
        listener.onProgress(total, progress);
    }
}
