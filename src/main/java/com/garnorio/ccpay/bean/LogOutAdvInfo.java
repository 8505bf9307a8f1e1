package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * The advert shown when the player leaves the game.
 */
public class LogOutAdvInfo {

    public String imageUrl;
    public String linkUrl;

    /**
     * Either URL is empty when the reply lacks it. Check before loading.
     */
    public LogOutAdvInfo(JSONObject json) {
        imageUrl = json.optString("image_url");
        linkUrl = json.optString("link_url");
    }
}
