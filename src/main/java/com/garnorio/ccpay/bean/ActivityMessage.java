/*
 * Reads an activity notice from JSON; a missing key gives an empty string rather than null.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * An activity notice shown to the player.
 */
public class ActivityMessage {

    public String id;
    public String title;
    public String content;
    public String url;

    public ActivityMessage(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        content = json.optString("content");
        url = json.optString("url");
    }
}
