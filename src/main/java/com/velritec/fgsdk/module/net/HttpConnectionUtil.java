/*
 * Turns a JSONObject into a URL-encoded form body and posts it to a host set beforehand. post
 * makes the blocking request and returns the body text or null. syncPost runs post on a new thread
 * and turns the body into a RetRecord, or into a failure record when the body is null or the JSON
 * is bad. It then posts the result through FGSDKApi.runMThread to the callback. setHost must be
 * called before posting.
 */
package com.velritec.fgsdk.module.net;

import android.util.Log;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.utils.LibDataUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts params as a form to the game platform.
 */
public class HttpConnectionUtil {

    private static final String TAG = "HttpConnectionUtil";

    /**
     * Gets the platform's answer on the game's main thread.
     */
    public interface Callback {
        void onResult(RetRecord retRecord);
    }

    private String host;
    /**
     * Starts as an empty object, so a post without setParams sends an empty form.
     */
    private JSONObject params = new JSONObject();

    public HttpConnectionUtil setHost(String host) {
        this.host = host;
        return this;
    }

    public HttpConnectionUtil setParams(JSONObject params) {
        this.params = params;
        return this;
    }

    /**
     * Posts on the calling thread and waits; the body, or null when the post failed.
     */
    public String post() {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                // The separator goes before every pair but the first, so keys a and b give
                // a=1&b=2; values pass through optString, so numbers and booleans are sent as
                // their text.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(host).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 returns null without reading the body, just as an
            // IOException does.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.e(TAG, "post " + host + ": " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                // disconnect in finally releases the connection on every path, including the early
                // null return.
                conn.disconnect();
            }
        }
    }

    /**
     * Posts on a worker thread; the callback gets the answer on the game's main thread.
     */
    public void syncPost(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = post();
                RetRecord record;
                try {
                    // The two failure cases build records that differ only in their message text:
                    // one for a failed request, one for an unparsable body.
                    record = body == null ? LibDataUtils.buildRetRecord(0, "网络请求失败", -1, null)
                            : RetRecord.fromJson(body);
                } catch (JSONException e) {
                    record = LibDataUtils.buildRetRecord(0, "数据解析出错", -1, null);
                }
                final RetRecord result = record;
                // The callback runs on the handler's looper, not on the worker thread; with a null
                // callback the request is still made but the answer is dropped.
                FGSDKApi.runMThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }
}
