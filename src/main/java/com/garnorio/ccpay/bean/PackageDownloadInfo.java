/*
 * Reads a package name and download URL from the JSON keys package_name and download_url, each
 * empty when absent.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * Where the client package is downloaded.
 */
public class PackageDownloadInfo {

    public String packageName;
    public String downloadUrl;

    public PackageDownloadInfo(JSONObject json) {
        packageName = json.optString("package_name");
        downloadUrl = json.optString("download_url");
    }
}
