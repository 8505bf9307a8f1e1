/*
 * No-op RequestCallback, so a subclass overrides only the callbacks it needs, as the change-log
 * page callbacks do.
 */
package com.garnorio.ccpay.http;

/**
 * 空实现类
 */
public class EmptyResponseListener implements RequestCallback {

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onFailure(int code, final String msg) {

    }

    public void onSuccess(Object result) {

    }

    public void onProgress(int total, int now) {

    }
}
