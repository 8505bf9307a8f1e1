package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A post that a section recommends.
 */
public class RecommendSubject {

    public String id;
    public String title;

    /**
     * A missing key gives an empty string, never null.
     */
    public RecommendSubject(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
    }
}
