package com.velritec.fgsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONObject;

public class LibMD5Utils {

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * "k1=v1&k2=v2" over the params sorted by key, leaving out sign and empty values.
     */
    public static String buildSignStr(JSONObject params) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = params.optString(key);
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
