/*
 * Reads a forum post from JSON: string ids, title and body, plus praise and comment counts as
 * ints. optInt turns a missing or unparsable count into 0, and a missing string key becomes empty.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A forum post.
 */
public class Subject {

    public String id;
    public String sectionId;
    public String userId;
    public String title;
    public String content;
    public int praiseCount;
    public int commentCount;

    public Subject(JSONObject json) {
        id = json.optString("id");
        sectionId = json.optString("section_id");
        userId = json.optString("user_id");
        title = json.optString("title");
        content = json.optString("content");
        praiseCount = json.optInt("praise_count");
        commentCount = json.optInt("comment_count");
    }
}
