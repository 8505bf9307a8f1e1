/*
 * Holds the pay SDK's settings in a lazily made singleton. init stores the app id and developer
 * key here and gives the server URL to UrlProvider. The user id and sign-out go through
 * UserManager, so the SDK keeps no user of its own. The version getters return fixed constants,
 * and one EntityAuthBean lives as long as the singleton.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;

import com.garnorio.ccpay.bean.EntityAuthBean;
import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.util.UrlProvider;

/**
 * The pay SDK's entry: the host app calls init once with its platform app id, its developer key
 * and the pay server's address.
 */
public class SDK {

    private static final String SDK_PACKAGE = "com.garnorio.pay.sdk.user";
    private static final int SDK_VERSION_CODE = 1;
    private static final String SDK_VERSION_NAME = "1.0.0";

    private static SDK instance;

    /**
     * 0 until init runs.
     */
    private int appId;
    /**
     * null until init runs.
     */
    private String developerKey;
    private final EntityAuthBean entityAuthBean = new EntityAuthBean();

    public static synchronized SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    /**
     * Calling init again overwrites all three settings, and the new server URL replaces the old
     * one in UrlProvider.
     */
    public void init(int appId, String developerKey, String serverUrl) {
        this.appId = appId;
        this.developerKey = developerKey;
        UrlProvider.setServerUrl(serverUrl);
    }

    public String getDeveloper_key() {
        return developerKey;
    }

    public int getAppId() {
        return appId;
    }

    public String getUserId() {
        // An empty string when nobody is signed in.
        return UserManager.getInstance().getUserId();
    }

    public String getSdkVersionPkg() {
        return SDK_PACKAGE;
    }

    public int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public EntityAuthBean getEntityAuthBean() {
        return entityAuthBean;
    }

    /**
     * Signs the current user out.
     */
    public void logout(Activity activity) {
        // Clears the held user, so getUserId returns an empty string afterwards.
        UserManager.getInstance().setUser(null);
    }
}
