/*
 * Base callback with no-op methods; the HTTP handlers drive it, and subclasses override only what
 * they need.
 */
package com.garnorio.ccpay.http;

import com.garnorio.ccpay.callback.ResultListener;

public class ResponseCallback<T> {

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onResponse(ResultListener listener, T object) {

    }

    public void onFailure(final int code, final String msg) {

    }

    public void onProgress(int progress, int total) {

    }
}
