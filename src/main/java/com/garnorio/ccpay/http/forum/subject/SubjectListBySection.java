/*
 * Fetches one page of subjects in a section, sending the section id, subject slug, page and page
 * size. A successful results array maps to Subject objects in the server's order, with code 200. A
 * results value that is not an array gives an empty list. A failure returns -1 with msg, and parse
 * errors end in ERROR_RESULT.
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
 * 根据版块id，获取改版块下的帖子列表。
 */
public class SubjectListBySection extends ApiRequest {

	private String sectionId;
	/**
	 * subjectSlug is sent unchanged as subject_slug; this class gives it no meaning of its own.
	 */
	private String subjectSlug;
	private int page;
	private int pageSize;
	public SubjectListBySection(Context context, String sectionId,
			String subjectSlug, int page, int pageSize,
			RequestCallback callback) {
		super(context, callback);
		this.sectionId = sectionId;
		this.subjectSlug = subjectSlug;
		this.page = page;
		this.pageSize = pageSize;
		apiName = "v3.forum.subjectListBySection";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiJb = response.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				List<Subject> data = new ArrayList<Subject>();
				// get throws if results is absent, which gives ERROR_RESULT, while a value that is
				// present but not an array gives an empty list.
				if(apiJb.get("results") instanceof JSONArray){
					JSONArray results = apiJb.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						// One entry that is not an object throws and drops every subject already
						// parsed for this page.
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
		params.put("subject_slug", subjectSlug);
		params.put("page", page);
		params.put("page_size",pageSize);
	}

}
