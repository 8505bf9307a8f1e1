/*
 * Reads an order's transaction number and paid flag from JSON; a missing paid key reads as false.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * Whether an order is paid.
 */
public class OrderPayStatus {

    public String transactionNo;
    public boolean paid;

    public OrderPayStatus(JSONObject json) {
        transactionNo = json.optString("transaction_no");
        paid = json.optBoolean("paid");
    }
}
