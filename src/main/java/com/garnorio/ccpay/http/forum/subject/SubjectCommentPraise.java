/*
 * Sends a praise for one subject comment. A success, or a failure with code 10001, marks the
 * comment in CommentPraiseCache and records it through PraiseRecords against the current user id.
 * The flag passed to markPraised is false in the first case and true in the second. Only a success
 * returns 200, carrying the results string; every failure, 10001 included, returns -1 with msg.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.cache.praise.CommentPraiseCache;
import com.garnorio.ccpay.cache.praise.PraiseRecords;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.manager.UserManager;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 给评论点赞。
 */
public class SubjectCommentPraise extends ApiRequest {

	/**
	 * 该评论的id
	 */
	private String commentId;

	public SubjectCommentPraise(Context context, String commentId,
			RequestCallback callback) {
		super(context, callback);
		this.commentId = commentId;
		apiName = "v3.forum.subjectCommentPraise";
	}
	
	@Override
	public Object parseResponse(JSONObject responseJbObject) {
		try {
			JSONObject apiJb = responseJbObject.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				// results is required even on success; if it is absent, the cache is not marked
				// and ERROR_RESULT is returned.
				String results = apiJb.getString("results");
				// 标记成功
				CommentPraiseCache.getInstance().markPraised(commentId, false);
				PraiseRecords.recordCommentPraise(mContext, commentId, UserManager.getInstance().getUserId());
				return new ApiResult<>(200, results);
			}else{
				// getInt needs code on failure; without it neither the cache nor the record is
				// touched, and ERROR_RESULT is returned.
				int code = apiJb.getInt("code");
				// 如果是已经赞过
				if(code == 10001){
					// 标记成功
					CommentPraiseCache.getInstance().markPraised(commentId, true);
					PraiseRecords.recordCommentPraise(mContext, commentId, UserManager.getInstance().getUserId());
				}
				
				// The cache and the record are updated before msg is read, so a 10001 reply
				// without msg still marks the comment but returns ERROR_RESULT.
				String msg = apiJb.getString("msg");
				return new ApiResult<>(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}
	
	@Override
	public void addParams(TreeMap<String, Object> params) {
		params.put("comment_id",commentId);
	}

}
