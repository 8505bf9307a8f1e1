/*
 * Reads a usable coupon's code, title and amount from the JSON keys coupon_code, title and amount,
 * each empty when absent.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A coupon that an order can use.
 */
public class AvailableCoupon {

    public String couponCode;
    public String title;
    public String amount;

    public AvailableCoupon(JSONObject json) {
        couponCode = json.optString("coupon_code");
        title = json.optString("title");
        amount = json.optString("amount");
    }
}
