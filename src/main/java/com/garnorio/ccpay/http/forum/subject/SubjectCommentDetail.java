/*
 * Fetches one subject comment by its id. A success whose results is an object returns code 200
 * with a SubjectComment. A success without that object, and every failure, share one exit that
 * returns the code variable together with the server's msg. A missing isSuccess or msg, or a bad
 * comment, gives ERROR_RESULT.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.bean.SubjectComment;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 通过帖子评论ID，获取帖子评论详情。
 */
public class SubjectCommentDetail extends ApiRequest {
	private String commentId;
	public SubjectCommentDetail(Context context, String commentId,
			RequestCallback callback) {
		super(context, callback);
		this.commentId = commentId;
		apiName = "v3.forum.subjectCommentDetail";
	}

	@Override
	public Object parseResponse(JSONObject responseJbObject) {
		try {
			int code;
			JSONObject apiJb = responseJbObject.getJSONObject(apiName);
			code = apiJb.optInt("code");
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				// optJSONObject returns null for a results value that is absent or not an object,
				// so this check sends those cases to code 3000 instead of throwing.
				JSONObject jsonObject = apiJb.optJSONObject("results");
				if(null != jsonObject){
					SubjectComment subjectComment = new SubjectComment(apiJb.getJSONObject("results"));
					return new ApiResult<SubjectComment>(200, subjectComment);
				}else{
					// 成功但没有评论数据
					code = 3000;
				}
			}
			// Shared exit. For example, a failure with code 12 returns ApiResult(12, msg), and a
			// success without a comment returns ApiResult(3000, msg).
			String msg = apiJb.getString("msg");
			return new ApiResult<Object>(code, msg);
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
	
	@Override
	public void addParams(TreeMap<String, Object> params) {
		params.put("comment_id", commentId);
	}
}
