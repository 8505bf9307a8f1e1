/*
 * Shows a message dialog with no buttons on the UI thread and closes it after the given delay.
 */
package com.velritec.fgsdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velritec.fgsdk.module.CustomMessageDialog;

/**
 * Short notices to the player.
 */
public class LibMessageUtils {

    /**
     * Shows the message in a dialog without buttons that closes after ms milliseconds.
     */
    public static void showDialogMessage(final Activity activity, final String msg, final int ms) {
        // Posted to the UI thread, so it may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CustomMessageDialog dialog = new CustomMessageDialog.Builder(activity)
                        .setMessage(msg).createMessageDialog();
                dialog.show();
                // The main looper's handler dismisses this dialog after ms milliseconds. Each call
                // makes its own dialog and timer, so overlapping calls stack.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, ms);
            }
        });
    }
}
