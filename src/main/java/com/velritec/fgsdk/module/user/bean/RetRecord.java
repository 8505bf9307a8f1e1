package com.velritec.fgsdk.module.user.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform's answer: errno 1001 is success; msg, code and data come with it.
 */
public class RetRecord {

    private final int errno;
    private final String msg;
    private final int code;
    private final JSONObject data;

    public RetRecord(int errno, String msg, int code, JSONObject data) {
        this.errno = errno;
        this.msg = msg;
        this.code = code;
        this.data = data;
    }

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Reads an answer in the platform's shape, {errno, msg, code, data}.
     */
    public static RetRecord fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // Missing fields read as 0, "" and null, and data that is not an object reads as null.
        return new RetRecord(o.optInt("errno"), o.optString("msg"), o.optInt("code"), o.optJSONObject("data"));
    }

    /**
     * The record in the platform's shape.
     */
    @Override
    public String toString() {
        try {
            // org.json drops a key put with null, so null data is written without "data" and reads
            // back as null.
            return new JSONObject().put("errno", errno).put("msg", msg).put("code", code).put("data", data).toString();
        } catch (JSONException e) {
            // Read back, "{}" gives errno 0, never a success.
            return "{}";
        }
    }
}
