/*
 * Fetches the recommended subjects for one section, sending only the section id. A successful
 * results array is mapped, in order, into RecommendSubject objects and returned with code 200. A
 * failure gives -1 with msg. Parse errors from missing fields or non-object elements all end in
 * ERROR_RESULT.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.bean.RecommendSubject;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据版块id获取推荐的帖子列表
 */
public class RecommendSubjectList extends ApiRequest {
	/**
	 * Set only by the constructor and sent as section_id. There are no paging parameters, so the
	 * reply is taken as one complete list.
	 */
	private String sectionId;
	public RecommendSubjectList(Context context, String sectionId,
			RequestCallback callback) {
		super(context, callback);
		this.sectionId = sectionId;
		apiName = "v3.forum.recommendSubjectList";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiJb = response.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				List<RecommendSubject> data = new ArrayList<RecommendSubject>();
				// get throws if results is absent, which gives ERROR_RESULT, while a non-array
				// value gives an empty list.
				if(apiJb.get("results") instanceof JSONArray){
					JSONArray results = apiJb.getJSONArray("results");
					for(int i = 0; i < results.length(); i++){
						// getJSONObject throws for an entry that is not an object, which discards
						// every entry already converted.
						JSONObject jb = results.getJSONObject(i);
						data.add(new RecommendSubject(jb));
					}
				}
				return new ApiResult<List<RecommendSubject>>(200, data);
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
	}

}
