package com.zero.ta.common.bean;

import com.zero.common.bean.InterceptAdapter;

/**
 * A held-back install click of a Tan ad: the package and where to download it.
 */
public class InterceptInfo extends InterceptAdapter {

    public InterceptInfo(String pkgName, String pkgVer, String pkgMd5, String downloadUrl) {
        super(pkgName, pkgVer, pkgMd5, downloadUrl);
    }
}
