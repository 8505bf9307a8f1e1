/*
 * Posts a reply to a subject comment, sending the comment id, the reply text and the id of the
 * user being replied to. On success the results object is turned into a CommentReply and returned
 * with code 200. On failure only msg is read and -1 is returned. A missing or malformed field
 * gives ERROR_RESULT.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentReply;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 给帖子评论发布回复
 */
public class PostSubjectCommentReply extends ApiRequest {

	/**
	 * 评论的id
	 */
	private String commentId;
	/**
	 * 发布的回复内容
	 */
	private String replyContent;
	/**
	 * 被回复用户的id
	 */
	private String replyToUserId;
	
	/**
	 * The arguments are stored without checks, so empty reply text or a null user id goes straight
	 * to addParams.
	 */
	public PostSubjectCommentReply(Context context,String commentId,String replyContent,String replyToUserId,
			RequestCallback callback) {
		super(context, callback);
		this.commentId = commentId;
		this.replyContent = replyContent;
		this.replyToUserId = replyToUserId;
		apiName = "v3.forum.postSubjectCommentReply";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiJb = response.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				// On success the created reply object is required; without it, the request returns
				// ERROR_RESULT even though the reply may already exist.
				CommentReply comment = new CommentReply(apiJb.getJSONObject("results"));
				return new ApiResult<CommentReply>(200, comment);
			}else{
				// msg is required on failure: a reply without it falls into ERROR_RESULT, and the
				// server's code is never read.
				String msg = apiJb.getString("msg");
				return new ApiResult<Object>(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
	
	@Override
	public void addParams(TreeMap<String, Object> params) {
		params.put("comment_id", commentId);
		params.put("reply_content", replyContent);
		params.put("reply_to_user_id", replyToUserId);
	}
}
