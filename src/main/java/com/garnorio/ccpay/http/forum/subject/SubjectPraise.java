/*
 * Sends a praise for a subject, working like the comment praise request but with a different cache
 * and failure code. A success, or a failure with code 8000, marks the subject in
 * SubjectPraiseCache and records it through PraiseRecords under the current user id. The
 * markPraised flag is false in the first case and true in the second. Only a success returns 200
 * with the results string; every failure returns -1 with msg.
 */
package com.garnorio.ccpay.http.forum.subject;

import android.content.Context;

import com.garnorio.ccpay.cache.praise.PraiseRecords;
import com.garnorio.ccpay.cache.praise.SubjectPraiseCache;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.manager.UserManager;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 给帖子点赞。
 */
public class SubjectPraise extends ApiRequest {
	
	private String subjectId;

	public SubjectPraise(Context context, String subjectId, RequestCallback callback) {
		super(context, callback);
		this.subjectId = subjectId;
		apiName = "v3.forum.subjectPraise";
	}

	@Override
	public Object parseResponse(JSONObject responseJbObject) {
		try {
			JSONObject apiJb = responseJbObject.getJSONObject(apiName);
			boolean success = apiJb.getBoolean("isSuccess");
			if(success){
				// results is read before any cache call, so a success reply without it leaves the
				// cache untouched and returns ERROR_RESULT.
				String results = apiJb.getString("results");
				// 标记帖子成功
				SubjectPraiseCache.getInstance().markPraised(subjectId, false);
				PraiseRecords.recordSubjectPraise(mContext, subjectId, UserManager.getInstance().getUserId());
				return new ApiResult<>(200, results);
			}else{
				// getInt needs code on failure; if it is missing, nothing is marked and
				// ERROR_RESULT is returned.
				int code = apiJb.getInt("code");
				// 如果是已经赞过
				if(code == 8000){
					// 标记帖子成功
					SubjectPraiseCache.getInstance().markPraised(subjectId, true);
					PraiseRecords.recordSubjectPraise(mContext, subjectId, UserManager.getInstance().getUserId());
				}
				// The cache and the record are already updated when msg is read, so a code 8000
				// reply without msg is marked but still returns ERROR_RESULT.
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
		params.put("subject_id",subjectId);
	}
}
