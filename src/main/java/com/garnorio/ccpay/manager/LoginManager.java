package com.garnorio.ccpay.manager;

/**
 * The sign-in flow's manager.
 */
public class LoginManager {

    private static LoginManager instance;

    /**
     * Made on first call. Synchronized so that every thread shares one instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The sign-in screen is gone. This SDK ships no sign-in screen of its own, so there is
     * nothing to close; ApiClient.onLoginOut signs the user out.
     */
    public void onActivityDestroy() {
    }
}
