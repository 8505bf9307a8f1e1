package com.velritec.fgsdk.module.msg;

import android.app.Activity;
import android.os.Handler;

/**
 * Runs the SDK's answers on the game's main thread.
 */
public class RunMThread extends Handler {

    public RunMThread(Activity activity) {
        // Bound to the main looper, so posted Runnables run on the main thread whichever thread
        // posts them.
        super(activity.getMainLooper());
    }
}
