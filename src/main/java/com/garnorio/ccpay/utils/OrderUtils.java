/*
 * Stores a single transaction number in the private preferences file ccpay_order under the key
 * transaction_no; each save overwrites the last one.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the platform number of the last order made.
 */
public class OrderUtils {

    private static final String PREFS = "ccpay_order";

    public static String getPreviousTransactionNo(Context context) {
        // Returns an empty string, not null, before any order has been saved.
        return prefs(context).getString("transaction_no", "");
    }

    public static void saveTransactionNo(Context context, String transactionNo) {
        prefs(context).edit().putString("transaction_no", transactionNo).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
