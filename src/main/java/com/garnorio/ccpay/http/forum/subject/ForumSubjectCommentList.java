/*
 * Fetches one page of comments on a subject, sending the subject id, order type, page and page
 * size. On success each element of the results array becomes a SubjectComment, in order. A results
 * value that is present but is not an array gives an empty list with code 200. A server failure
 * returns -1 with msg, and a missing field or a bad element gives ERROR_RESULT.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.bean.SubjectComment;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子评论评论列表。
 */
public class ForumSubjectCommentList extends ApiRequest {

	/**
	 * 当前页码
	 */
	private int page;
	/**
	 * 排序类型。
	 */
	private String orderType;
	/**
	 * 每页多少条记录
	 */
	private int pageSize;
	/**
	 * 帖子id
	 */
	private String subjectId;
	
	public ForumSubjectCommentList(Context context, String subjectId,
			String orderType, int page, int pageSize, RequestCallback callback) {
		super(context, callback);
		this.page = page;
		this.orderType = orderType;
		this.pageSize = pageSize;
		this.subjectId = subjectId;
		apiName = "v3.forum.subjectCommentList";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiJb = response.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if (success) {
				List<SubjectComment> data = new ArrayList<SubjectComment>();
				// get throws when results is absent, so a missing key becomes ERROR_RESULT, while
				// a JSON null or an object value gives an empty page.
				if (apiJb.get("results") instanceof JSONArray) {
					JSONArray results = apiJb.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						// A single non-object entry throws, and the whole page becomes
						// ERROR_RESULT.
						JSONObject jb = results.getJSONObject(i);
						data.add(new SubjectComment(jb));
					}
				}
				return new ApiResult<List<SubjectComment>>(200, data);
			} else {
				// On failure only msg is read; the server's code is dropped and -1 is returned in
				// its place.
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
		// page and pageSize are sent exactly as given; nothing in this class checks their range.
		params.put("subject_id", subjectId);	
		params.put("order_type",orderType);
		params.put("page",page);
		params.put("page_size",pageSize);	
}
}
