package com.garnorio.ccpay.cache.praise;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps on the device which user praised which comment or post, so it outlives the caches.
 */
public class PraiseRecords {

    private static final String PREFS = "ccpay_praise_records";

    /**
     * Key as "comment:42:7" for user 42, comment 7. The user id keeps different users on one
     * device apart.
     */
    public static void recordCommentPraise(Context context, String commentId, String userId) {
        record(context, "comment:" + userId + ":" + commentId);
    }

    public static void recordSubjectPraise(Context context, String subjectId, String userId) {
        record(context, "subject:" + userId + ":" + subjectId);
    }

    private static void record(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply returns before the write reaches disk. Only true is ever stored.
        preferences.edit().putBoolean(key, true).apply();
    }
}
