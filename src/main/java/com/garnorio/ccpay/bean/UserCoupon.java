/*
 * Reads a held coupon from JSON. status is an int code that is 0 when its key is missing, and the
 * string fields are empty when absent.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A coupon the user holds; status 2 is expired.
 */
public class UserCoupon {

    public String couponCode;
    public String title;
    public String amount;
    public int status;

    public UserCoupon(JSONObject json) {
        couponCode = json.optString("coupon_code");
        title = json.optString("title");
        amount = json.optString("amount");
        status = json.optInt("status");
    }
}
