/*
 * Reads a message's id, title, body and creation time from JSON. The time is kept as the server's
 * string, and a missing key reads as empty.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * One message of the message list.
 */
public class MsgItem {

    public String id;
    public String title;
    public String content;
    public String createdAt;

    public MsgItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        content = json.optString("content");
        createdAt = json.optString("created_at");
    }
}
