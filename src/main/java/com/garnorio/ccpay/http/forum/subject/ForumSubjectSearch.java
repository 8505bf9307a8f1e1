/*
 * Searches subjects within one section, sending the section id, the query text as q, the page and
 * the page size. The results array of a successful reply is mapped element by element to Subject
 * objects and returned with code 200. A results value that is not an array gives an empty list. A
 * failure returns -1 with msg, and a missing field or a non-object element throws away the whole
 * page and gives ERROR_RESULT.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.bean.Subject;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版块下帖子搜索。
 */
public class ForumSubjectSearch extends ApiRequest {

	/**
	 * These four values are fixed when the object is built and are read only in addParams, so one
	 * instance always sends the same search.
	 */
	private String sectionId;
	private String query;
	private int page;
	private int pageSize;
	
	public ForumSubjectSearch(Context context,String sectionId,
			String query, int page, int pageSize, RequestCallback callback) {
		super(context, callback);
		this.sectionId = sectionId;
		this.query = query;
		this.page = page;
		this.pageSize = pageSize;
		apiName = "v3.search.forumSubject";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiJb = response.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				List<Subject> data = new ArrayList<Subject>();
				// An empty array and a non-array value both end as an empty list with code 200.
				if(apiJb.get("results") instanceof JSONArray){
					JSONArray results = apiJb.getJSONArray("results");
					for(int i = 0; i < results.length(); i++){
						JSONObject jb = results.getJSONObject(i);
						data.add(new Subject(jb));
					}
				}
				return new ApiResult<List<Subject>>(200, data);
			}else{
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
		params.put("section_id", sectionId);
		params.put("q", query);
		params.put("page", page);
		params.put("page_size",pageSize);
		
	}

}
