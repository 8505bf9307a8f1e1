/*
 * Turns alternating key, value strings into JSON request params, and wraps values into a
 * RetRecord.
 */
package com.velritec.fgsdk.utils;

import com.velritec.fgsdk.module.user.bean.RetRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class LibDataUtils {

    /**
     * Request params from key, value pairs.
     */
    public static JSONObject buildParams(String... pairs) {
        JSONObject params = new JSONObject();
        try {
            // Pairs are read two at a time, and a repeated key keeps its last value. For example,
            // buildParams("a","1","b","2") gives {"a":"1","b":"2"}. An odd count throws
            // ArrayIndexOutOfBoundsException on the last key.
            for (int i = 0; i < pairs.length; i += 2) {
                params.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    public static RetRecord buildRetRecord(int errno, String msg, int code, JSONObject data) {
        return new RetRecord(errno, msg, code, data);
    }
}
