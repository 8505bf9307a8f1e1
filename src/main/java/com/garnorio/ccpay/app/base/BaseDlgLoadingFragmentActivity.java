package com.garnorio.ccpay.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Base of the SDK's screens; it shows one loading dialog at a time on an Activity.
 */
public class BaseDlgLoadingFragmentActivity extends Activity {

    /**
     * Static: one dialog across all Activities. Showing a new one drops the old one.
     */
    private static ProgressDialog loadingDialog;

    public static void showLoading(Context context, String msg) {
        // The old dialog goes first, so no earlier one is left on screen.
        hideLoading();
        // A non-Activity or finishing context gets no dialog, and the earlier one is already gone.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Indeterminate and not cancelable by the player; only hideLoading removes it.
            loadingDialog = ProgressDialog.show(context, null, msg, true, false);
        }
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
