/*
 * Asks the server for package download details. addParams always sends one fixed package name, and
 * parseResponse turns the results object into a PackageDownloadInfo under code 200, or returns -1
 * with the server message.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.PackageDownloadInfo;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 请求下载链接
 */
public class ClientPackageDownloadRequest extends ApiRequest {

    /**
     * 构造函数
     *
     * @param context
     * @param callback
     */
    public ClientPackageDownloadRequest(Context context, RequestCallback callback) {
        super(context, callback);
        apiName = "v3.sdk.clientPackageDownload";
    }

    @Override
    public Object parseResponse(JSONObject jo) {
        Object object = null;
        try {
            jo = jo.getJSONObject(apiName);
            // 获取提示信息
            String msg = jo.getString("msg");
            boolean success = jo.getBoolean("isSuccess");
            if (success) {
                jo = jo.getJSONObject("results");
                PackageDownloadInfo info = new PackageDownloadInfo(jo);
                object = new ApiResult<>(200, info);
            } else {
                // The server's own code is not read here; every failure reply maps to -1.
                object = new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = ERROR_RESULT;
        }
        return object;
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        // 传入一个正常的包名
        String packageName = "com.garnorio.market";
        // The package name is fixed in code rather than taken from the calling app.
        params.put("client_package_name", packageName);
    }
}
