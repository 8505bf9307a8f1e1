/*
 * Builds the request to follow a forum section: the constructor fixes the api name, addParams
 * sends the section id under a parameter key the caller chooses, and parseResponse reads the reply
 * object stored under that same api name. A success, or a failure with code 20, adds the section
 * to the shared FollowSectionCache and returns an ApiResult with code 200. Any other failure
 * passes the server's code through with its msg.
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
 * 添加论坛版块关注
 */
public class AddForumSectionFollow extends ApiRequest {
    /**
     * 论坛版块ID
     */
    private String sectionId;
    /**
     * 请求参数key值
     */
    private String keyName;

    /**
     * keyName comes from the caller and becomes the parameter name that carries sectionId in
     * addParams.
     */
    public AddForumSectionFollow(Context context, String sectionId,
                                 String keyName, RequestCallback callback) {
        super(context, callback);
        this.keyName = keyName;
        this.sectionId = sectionId;
        apiName = "v3.user.addFollowForumSectionApp";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            // Every field read here except code is required; a missing isSuccess or msg throws and
            // the shared ERROR_RESULT is returned instead.
            JSONObject apiJb = response.getJSONObject(apiName);
            String msg = apiJb.getString("msg");
            // optInt gives 0 when code is absent, so a failure that has no code returns
            // ApiResult(0, msg).
            int code = apiJb.optInt("code");
            boolean success = apiJb.getBoolean("isSuccess");
            if (success) {
                FollowSectionCache.getInstance().addFollow(sectionId);
                return new ApiResult<>(200, msg);
            } else {
                // 20：已经关注过，按成功处理
                if (20 == code) {
                    FollowSectionCache.getInstance().addFollow(sectionId);
                    return new ApiResult<>(200, msg);
                }
                // Failures other than 20 keep the server's own code; for example, code 5 returns
                // ApiResult(5, msg).
                return new ApiResult<>(code, msg);
            }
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
