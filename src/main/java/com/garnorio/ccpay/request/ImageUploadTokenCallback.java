/*
 * The second step of an image upload. When the token request succeeds, it starts the upload
 * through ImageUploadHelper with the same listener and leaves the loading dialog up for it. On
 * failure it hides the dialog, passes the code and message on, and no upload starts.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.http.EmptyResponseListener;

/**
 * Once the upload token is saved, the image goes to the upload server.
 */
class ImageUploadTokenCallback extends EmptyResponseListener {

    final Context context;
    final EmptyResponseListener listener;

    ImageUploadTokenCallback(Context context, EmptyResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        // The token reply itself is not read here.
        ImageUploadHelper.uploadImageToCdn(context, listener);
    }

    @Override
    public void onFailure(int code, String msg) {
        BaseDlgLoadingFragmentActivity.hideLoading();
        listener.onFailure(code, msg);
    }
}
