package com.garnorio.ccpay.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recharge form: the wallet balance, the amounts offered and the payment channels.
 */
public class RechargeForm {

    public String balance;
    public JSONArray amounts;
    public JSONArray channels;

    public RechargeForm(JSONObject json) {
        balance = json.optString("balance");
        // optJSONArray gives null when the key is missing or not an array. Check both before use.
        amounts = json.optJSONArray("amounts");
        channels = json.optJSONArray("channels");
    }
}
