/*
 * Fetches a section's summary by app id, which is sent as app_id. On success the results object is
 * wrapped in the bean class of the same simple name; that is why that type is written out with its
 * full package. A failure returns -1 with msg.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 通过，版块id:app_id，获取该版块的简介信息
 */
public class SectionDetail extends ApiRequest {
	private String appId;
	public SectionDetail(Context context, String appId,
			RequestCallback callback) {
		super(context, callback);
		this.appId = appId;
		apiName = "v3.forum.sectionDetailForSdk";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject apiJb = response.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				// An absent or non-object results value throws here, so a success reply without
				// data reaches the caller as ERROR_RESULT rather than code 200.
				com.garnorio.ccpay.bean.SectionDetail sectionDetail = 
						new com.garnorio.ccpay.bean.SectionDetail(apiJb.getJSONObject("results"));
				return new ApiResult<com.garnorio.ccpay.bean.SectionDetail>(200, sectionDetail);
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
		params.put("app_id", appId);
	}

}
