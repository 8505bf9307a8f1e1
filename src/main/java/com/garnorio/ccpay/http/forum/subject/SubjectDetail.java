/*
 * Fetches one subject by its id. A success with an object in results returns ApiResult(200,
 * Subject). A success with any other results value, and every failure, leave through the shared
 * exit with the code variable and msg. A missing isSuccess or msg, or an absent results on
 * success, gives ERROR_RESULT.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.bean.Subject;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 通过帖子id，来获取帖子信息。
 */
public class SubjectDetail extends ApiRequest {
	
	private String subjectId;
	
	public SubjectDetail(Context context, String subjectId,
			RequestCallback callback) {
		super(context, callback);
		this.subjectId = subjectId;
		apiName = "v3.forum.subjectDetail";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			int code;
			JSONObject apiJb = response.getJSONObject(apiName);
			code = apiJb.optInt("code");
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				// Unlike optJSONObject, get throws when results is absent, so only a value that is
				// present but not an object (for example JSON null) reaches code 3000.
				if(apiJb.get("results") instanceof JSONObject){
					JSONObject jb = apiJb.getJSONObject("results");
					Subject subject = new Subject(jb);
					return new ApiResult<Subject>(200, subject);
				}else{
					// 成功但没有帖子数据
					code = 3000;
				}
			}
			// For example, isSuccess false with code 7 returns ApiResult(7, msg). A failure
			// without a code returns ApiResult(0, msg), because optInt defaults to 0.
			String msg = apiJb.getString("msg");
			return new ApiResult<Object>(code, msg);
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR_RESULT;
		}
	}

	@Override
	public void addParams(TreeMap<String, Object> params) {
		params.put("subject_id",subjectId);
	}

}
