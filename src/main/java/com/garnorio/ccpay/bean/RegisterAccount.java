package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * The account a quick register made.
 */
public class RegisterAccount {

    public String account;
    public String pwd;

    /**
     * pwd holds the made account's password as sent.
     */
    public RegisterAccount(JSONObject json) {
        account = json.optString("account");
        pwd = json.optString("pwd");
    }
}
