package com.zero.common.bean;

/**
 * A click the SDK held back for the app: the package it would install and where to get it.
 */
public class InterceptAdapter {

    private final String pkgName;
    private final String pkgVer;
    private final String pkgMd5;
    private final String downloadUrl;

    public InterceptAdapter(String pkgName, String pkgVer, String pkgMd5, String downloadUrl) {
        this.pkgName = pkgName;
        this.pkgVer = pkgVer;
        this.pkgMd5 = pkgMd5;
        this.downloadUrl = downloadUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgVer() {
        return pkgVer;
    }

    public String getPkgMd5() {
        return pkgMd5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String toString() {
        return "InterceptAdapter{pkgName='" + pkgName + "', pkgVer='" + pkgVer + "', pkgMd5='" + pkgMd5
                + "', downloadUrl='" + downloadUrl + "'}";
    }
}
