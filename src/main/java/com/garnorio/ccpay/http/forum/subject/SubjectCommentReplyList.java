/*
 * Fetches one page of replies to a subject comment, sending the comment id, page and page size. A
 * successful results array is converted element by element into CommentReply objects and returned
 * with code 200. A results value that is not an array gives an empty list. A server failure
 * returns -1 with msg, and missing fields or bad elements give ERROR_RESULT.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentReply;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取该评论的回复列表
 */
public class SubjectCommentReplyList extends ApiRequest {
	private String commentId;
	private int page;
	private int pageSize;
	/**
	 * page and pageSize are stored as given, and this class has no setter for them, so each page
	 * needs its own instance.
	 */
	public SubjectCommentReplyList(Context context, String commentId, int page, int pageSize,
			RequestCallback callback) {
		super(context, callback);
		this.commentId = commentId;
		this.page = page;
		this.pageSize = pageSize;
		apiName = "v3.forum.subjectCommentReplyList";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiJb = response.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				List<CommentReply> data = new ArrayList<CommentReply>();
				// get throws when results is absent, so only a value that is present but not an
				// array, such as JSON null, gives an empty page.
				if(apiJb.get("results") instanceof JSONArray){
					JSONArray results = apiJb.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						JSONObject jb = results.getJSONObject(i);
						// One malformed entry fails the whole page with ERROR_RESULT.
						data.add(new CommentReply(jb));
					}
				}
				return new ApiResult<List<CommentReply>>(200, data);
			}else{
				// The failure result carries -1, never the server's code.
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
		params.put("page", page);
		params.put("page_size", pageSize);
	}
}
