/*
 * Reads a comment reply from JSON: its id, the comment it belongs to, its author and the user
 * replied to. All are strings, empty when the key is absent.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A reply to a comment.
 */
public class CommentReply {

    public String id;
    public String commentId;
    public String userId;
    public String replyToUserId;
    public String content;

    public CommentReply(JSONObject json) {
        id = json.optString("id");
        commentId = json.optString("comment_id");
        userId = json.optString("user_id");
        replyToUserId = json.optString("reply_to_user_id");
        content = json.optString("content");
    }
}
