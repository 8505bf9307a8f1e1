/*
 * Reads a comment on a post from JSON; subject_id ties it to its post, and praise_count reads as 0
 * when missing or not a number.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A comment on a forum post.
 */
public class SubjectComment {

    public String id;
    public String subjectId;
    public String userId;
    public String content;
    public int praiseCount;

    public SubjectComment(JSONObject json) {
        id = json.optString("id");
        subjectId = json.optString("subject_id");
        userId = json.optString("user_id");
        content = json.optString("content");
        praiseCount = json.optInt("praise_count");
    }
}
