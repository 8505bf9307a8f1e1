package com.velritec.fgsdk.utils;

import com.garnorio.ccpay.util.TokenUtils;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONObject;

public class LibMD5Utils {

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String getMD5(String text) {
        return TokenUtils.encode(text);
    }

    /**
     * "k1=v1&k2=v2" over the params sorted by key, leaving out sign and empty values.
     */
    public static String buildSignStr(JSONObject params) {
        // TreeMap orders keys by String comparison, so "B" sorts before "a".
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = params.optString(key);
            // sign and empty values never reach the signed text, e.g. {b=2, a=1, c=""} gives
            // "a=1&b=2".
            if (!"sign".equals(key) && !LibSysUtils.isEmpty(value)) {
                sorted.put(key, value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String key : sorted.keySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(sorted.get(key));
        }
        return sb.toString();
    }
}
