package com.garnorio.ccpay.manager;

import com.garnorio.ccsdk.SdkUser;

/**
 * Holds the signed-in user; the host app hands in the SdkUser that a login or register returns.
 */
public class UserManager {

    private static UserManager instance;

    /**
     * Null while signed out. setUser(null) and onAccountDeleted both clear it.
     */
    private SdkUser user;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void setUser(SdkUser user) {
        this.user = user;
    }

    /**
     * Empty while nobody is signed in.
     */
    public String getUserId() {
        return user == null ? "" : user.userId;
    }

    public void onAccountDeleted() {
        user = null;
    }
}
