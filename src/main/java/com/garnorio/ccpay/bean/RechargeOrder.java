/*
 * Reads a recharge order's transaction number and amount from JSON, both as strings that are empty
 * when absent.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A wallet recharge order.
 */
public class RechargeOrder {

    public String transactionNo;
    public String amount;

    public RechargeOrder(JSONObject json) {
        transactionNo = json.optString("transaction_no");
        amount = json.optString("amount");
    }
}
