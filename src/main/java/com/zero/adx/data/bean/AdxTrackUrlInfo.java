package com.zero.adx.data.bean;

import android.text.TextUtils;

/** A tracker URL that failed, kept with its placement and ad type for a later retry. */
public class AdxTrackUrlInfo {
    public int adType;
    public String pid;
    public String url;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdxTrackUrlInfo)) {
            return false;
        }
        AdxTrackUrlInfo other = (AdxTrackUrlInfo) o;
        return adType == other.adType && TextUtils.equals(pid, other.pid) && TextUtils.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return (url == null ? 0 : url.hashCode()) * 31 + adType;
    }
}
