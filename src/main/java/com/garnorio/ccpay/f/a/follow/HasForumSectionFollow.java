/*
 * Asks whether the user follows a section, sending the section id under a key the caller chooses.
 * On success, results is read as an integer and only the value 1 counts as followed. The answer is
 * returned in ApiResult(200, followed) and is also kept in the followed field for getFollowed. A
 * failure returns -1 with msg, and a missing field gives ERROR_RESULT.
 */
package com.garnorio.ccpay.f.a.follow;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 判断用户是否关注过某个版块。
 */
public class HasForumSectionFollow extends ApiRequest {

    /**
     * 结果
     */
    private boolean followed;
    /**
     * 论坛版块ID
     */
    private String sectionId;
    /**
     * 请求参数key值
     */
    private String keyName;

    public HasForumSectionFollow(Context context, String sectionId,
                                 String keyName, RequestCallback callback) {
        super(context, callback);
        this.sectionId = sectionId;
        this.keyName = keyName;
        apiName = "v3.user.hasFollowForumSectionApp";
    }


    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject apiJb = response.getJSONObject(apiName);
            boolean success = apiJb.getBoolean("isSuccess");
            if (success) {
                // getInt needs results to be present. For example, 0 or 2 both set followed to
                // false, and a missing value throws into ERROR_RESULT.
                int results = apiJb.getInt("results");
                if (results == 1) {
                    followed = true;
                } else {
                    followed = false;
                }
                return new ApiResult<>(200, followed);
            } else {
                String msg = apiJb.getString("msg");
                return new ApiResult<>(-1, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }


    /**
     * Returns false until a successful parseResponse has run, then keeps the last parsed value;
     * failed replies leave it unchanged.
     */
    public boolean getFollowed() {
        return followed;
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put(keyName, sectionId);
    }
}
