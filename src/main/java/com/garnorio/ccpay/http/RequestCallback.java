package com.garnorio.ccpay.http;

/**
 * What a request reports to its caller.
 */
public interface RequestCallback {

    void onStart();

    void onFinish();

    void onFailure(int code, String msg);

    void onSuccess(Object result);

    /**
     * Takes the total first, then the count done.
     */
    void onProgress(int total, int now);
}
