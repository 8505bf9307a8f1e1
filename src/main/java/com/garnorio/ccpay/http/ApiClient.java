/*
 * Posts API requests through one shared loopj client, async or sync as each call chooses, and
 * uploads images as multipart to the URL from UrlProvider. Each reply goes to a handler that wraps
 * the caller's ResponseCallback together with this client and the context. The singleton is made
 * lazily under a lock, and onLoginOut clears the user held by UserManager.
 */
package com.garnorio.ccpay.http;

import android.content.Context;

import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.util.UrlProvider;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sends the SDK's requests: API posts and image uploads.
 */
public class ApiClient {

    public static final String API_KEY = "ccpay_android";

    public static final String SECRET_KEY = "ccpay_android_secret";

    private static ApiClient instance;

    private final AsyncHttpClient asyncClient = new AsyncHttpClient();

    private final SyncHttpClient syncClient = new SyncHttpClient();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void post(Context context, String url, RequestParams params, boolean showLoading,
            boolean async, ResponseCallback callback) {
        PlainResponseHandler handler = new PlainResponseHandler(this, callback, context);
        // With async false, the post goes through SyncHttpClient and blocks the calling thread
        // until the reply has been handled.
        if (async) {
            asyncClient.post(context, url, params, handler);
        } else {
            syncClient.post(context, url, params, handler);
        }
    }

    public void uploadImage(Context context, String key, String token, File file,
            ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("token", token);
        try {
            // RequestParams.put with a File throws FileNotFoundException when the file is absent.
            // The callback then gets code -1 at once, and nothing is sent.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            callback.onFailure(-1, "文件不存在");
            return;
        }
        // Only the file goes to the upload URL; success is decided by UploadResponseHandler, not
        // by the API reply format.
        asyncClient.post(context, UrlProvider.getUploadUrl(), params,
                new UploadResponseHandler(this, callback, context));
    }

    /**
     * The signed-in user is signed out.
     */
    public void onLoginOut() {
        UserManager.getInstance().setUser(null);
    }
}
