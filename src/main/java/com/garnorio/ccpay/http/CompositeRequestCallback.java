/*
 * Delivers the reply of a CompositeApiRequest: the response text is parsed as JSON, handed to the
 * composite's parseResponse, and the merged ApiResult is routed to the composite's listener. Once
 * mCancel is set, responses and failures are dropped, while start and finish pass through without
 * that check.
 */
package com.garnorio.ccpay.http;

import org.json.JSONObject;

import com.garnorio.ccpay.callback.ResultListener;

class CompositeRequestCallback extends ResponseCallback<String> {

    final CompositeApiRequest composite;

    CompositeRequestCallback(CompositeApiRequest composite) {
        this.composite = composite;
    }

    public void onStart() {
        if (composite.listener != null) {
            composite.listener.onStart();
        }
    }

    public void onFinish() {
        if (composite.listener != null) {
            composite.listener.onFinish();
        }
    }

    public void onResponse(final ResultListener listener, final String response) {
        super.onResponse(listener, response);
        if (composite.mCancel) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);

            // Any exception from parsing or from the composite's parseResponse lands in the catch
            // below as a parse-error failure with code -1.
            ApiResult<?> result = (ApiResult<?>) composite.parseResponse(json);

            if (result == null) {
                this.onFailure(-1, "数据解析出错");
            } else {

                if (result.first == 200) {

                    // 处理成功回调
                    if (this.composite.listener != null) {
                        // Exceptions from the success handler are logged.
                        try {
                            this.composite.listener.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {

                    if (this.composite.listener != null) {
                        if (result.second instanceof String) {
                            // Non-200 results are reported with code -1 through this class's
                            // onFailure, so the cancel check applies.
                            this.onFailure(-1, (String) result.second);
                        } else {
                            this.onFailure(-1, "数据解析出错");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.onFailure(-1, "数据解析出错");
        }

    }

    @Override
    public void onFailure(int code, final String msg) {
        super.onFailure(code, msg);
        if (composite.mCancel) {
            return;
        }
        if (this.composite.listener != null) {
            this.composite.listener.onFailure(code, msg);
        }
    }
}
