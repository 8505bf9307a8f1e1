package com.velritec.fgsdk.module.actmanage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's Activities that the SDK was started on; the head is the one put last.
 */
public class UIActivityManager {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void put(Activity activity) {
        // Removing first keeps each Activity in the list once and moves it back to the head.
        activities.remove(activity);
        activities.add(activity);
    }

    public static synchronized Activity getHead() {
        // null until the first put.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
