/*
 * Loads the user's profile from the server without extra parameters and builds a UserProfile from
 * the results object, returned with code 200. A failed reply gives the server message with code
 * -1.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.bean.UserProfile;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

public class GetProfileProtocol extends ApiRequest {

    public GetProfileProtocol(Context context, RequestCallback callback) {
        super(context, callback);

        apiName = "v3.sdk.profile";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);

            if (sdkApiResult.getBoolean("isSuccess")) {
                // A missing or non-object results, or any exception from the UserProfile
                // constructor, is caught below and turned into ERROR_RESULT.
                UserProfile profile = new UserProfile(sdkApiResult.getJSONObject("results"));
                return new ApiResult<UserProfile>(200, profile);
            } else {
                String msg = sdkApiResult.getString("msg");
                return new ApiResult<UserProfile>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
    }

}
