/*
 * Builds the request to unfollow a forum section, in the same shape as the follow request: the
 * section id goes under a key the caller chooses, and the reply is read under apiName. A success,
 * or a failure with code 8, removes the section from FollowSectionCache and returns code 200.
 * Every other failure returns -1 with the server's msg instead of the server's code.
 */
package com.garnorio.ccpay.f.a.follow;

import android.content.Context;

import com.garnorio.ccpay.cache.follow.FollowSectionCache;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 用户取消关注某个版块。
 */
public class CancelForumSectionFollow extends ApiRequest {

    /**
     * 论坛版块ID
     */
    private String sectionId;
    /**
     * 请求参数key值
     */
    private String keyName;


    public CancelForumSectionFollow(Context context, String sectionId,
                                    String keyName, RequestCallback callback) {
        super(context, callback);
        this.keyName = keyName;
        this.sectionId = sectionId;
        apiName = "v3.user.cancelFollowForumSectionApp";
    }


    @Override
    public Object parseResponse(JSONObject response) {
        // msg and isSuccess are required; a missing one ends in ERROR_RESULT rather than a coded
        // result.
        try {
            JSONObject apiJb = response.getJSONObject(apiName);
            // optInt gives 0 when code is absent. Only the value 8 changes the outcome; any other
            // code falls through to the -1 result.
            int code = apiJb.optInt("code");
            String msg = apiJb.getString("msg");
            boolean success = apiJb.getBoolean("isSuccess");
            if (success) {
                FollowSectionCache.getInstance().removeFollow(sectionId);
                return new ApiResult<>(200, msg);
            } else {
                // 8：已经取消过关注，按成功处理
                if (8 == code) {
                    FollowSectionCache.getInstance().removeFollow(sectionId);
                    return new ApiResult<>(200, msg);
                }
            }
            // This is reached only when isSuccess is false and code is not 8; for example, code 5
            // returns ApiResult(-1, msg).
            return new ApiResult<>(-1, msg);
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put(keyName, sectionId);
    }
}
