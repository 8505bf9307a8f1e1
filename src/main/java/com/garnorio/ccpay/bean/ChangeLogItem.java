/*
 * Reads one wallet log row from JSON, mapping snake_case keys such as order_type and created_at.
 * The amount and time stay strings, and an absent key reads as empty.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * One row of the wallet change log.
 */
public class ChangeLogItem {

    public String id;
    public String title;
    public String amount;
    public String orderType;
    public String createdAt;

    public ChangeLogItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        amount = json.optString("amount");
        orderType = json.optString("order_type");
        createdAt = json.optString("created_at");
    }
}
