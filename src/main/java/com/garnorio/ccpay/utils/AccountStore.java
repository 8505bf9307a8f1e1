/*
 * Writes the account and password to the private preferences file ccpay_account through a lazily
 * created singleton; each save replaces the previous pair.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last account that signed in or registered on this device.
 */
public class AccountStore {

    private static final String PREFS = "ccpay_account";

    private static AccountStore instance;

    public static synchronized AccountStore getInstance() {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    public void saveAccount(Context context, String account, String password) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, so the method returns before the values are
        // persisted.
        preferences.edit().putString("account", account).putString("password", password).apply();
    }
}
