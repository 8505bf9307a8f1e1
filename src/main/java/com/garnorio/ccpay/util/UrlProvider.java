package com.garnorio.ccpay.util;

/**
 * Addresses of the pay server; the host app gives the server address at start (SDK.init).
 */
public class UrlProvider {

    private static String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * A format taking the API name, then the token.
     */
    public static String getApiUrl() {
        return serverUrl + "/api?api=%s&token=%s";
    }

    public static String getUploadUrl() {
        return serverUrl + "/upload";
    }
}
