package com.garnorio.ccpay.manager;

import android.app.Activity;

/**
 * Tracks the Activity that a sign-in runs on.
 */
public class LoginManager {

    private static LoginManager instance;

    private Activity loginActivity;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setLoginActivity(Activity activity) {
        this.loginActivity = activity;
    }

    /**
     * The sign-in screen is gone: it is closed and forgotten.
     */
    public void onActivityDestroy() {
        if (loginActivity != null && !loginActivity.isFinishing()) {
            loginActivity.finish();
        }
        loginActivity = null;
    }
}
