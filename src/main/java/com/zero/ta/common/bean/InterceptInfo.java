package com.zero.ta.common.bean;

/**
 * A held-back install click of a Tan ad: the package and where to download it.
 */
public class InterceptInfo {

    private final String pkgName;
    private final String pkgVer;
    private final String pkgMd5;
    private final String downloadUrl;

    public InterceptInfo(String pkgName, String pkgVer, String pkgMd5, String downloadUrl) {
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
}
