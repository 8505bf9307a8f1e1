package com.garnorio.ccsdk;

import org.json.JSONObject;

/**
 * The user that a login or register returns.
 */
public class SdkUser {

    public String userId;
    public String username;

    public SdkUser(JSONObject json) {
        // optString gives "" for a missing key, so a missing field is not null.
        userId = json.optString("user_id");
        username = json.optString("username");
    }
}
