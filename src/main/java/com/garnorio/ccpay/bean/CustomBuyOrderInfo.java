package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A platform order made for a game purchase.
 */
public class CustomBuyOrderInfo {

    public String transactionNo;
    public String amount;

    /**
     * The amount stays text. A missing key gives an empty string.
     */
    public CustomBuyOrderInfo(JSONObject json) {
        transactionNo = json.optString("transaction_no");
        amount = json.optString("amount");
    }
}
