package com.velritec.fgsdk.ui.dialog;

import android.app.Activity;

import com.velritec.fgsdk.module.CustomMessageDialog;

/**
 * A game's own notice for a third-party sign-in: shown while it runs, and with its outcome.
 */
public class FGCustomDialogUtils {

    private final Activity activity;
    private CustomMessageDialog dialog;

    public FGCustomDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        // Only one dialog at a time: a new message replaces the old one.
        dismiss();
        dialog = new CustomMessageDialog.Builder(activity).setMessage(message).createMessageDialog();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so a second dismiss does nothing.
            dialog = null;
        }
    }
}
