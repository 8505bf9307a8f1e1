/*
 * Reads the signed-in user's id, username, nickname and phone from JSON; each is an empty string
 * when its key is absent.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * The signed-in user's profile.
 */
public class UserProfile {

    public String userId;
    public String username;
    public String nickname;
    public String phone;

    public UserProfile(JSONObject json) {
        userId = json.optString("user_id");
        username = json.optString("username");
        nickname = json.optString("nickname");
        phone = json.optString("phone");
    }
}
