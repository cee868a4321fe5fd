package com.zero.adx.data.bean;

import java.util.List;

/** The stored list of failed tracker URLs. */
public class AdxTrackUrlBean {
    private List<AdxTrackUrlInfo> trackInfos;

    public List<AdxTrackUrlInfo> getTrackInfos() {
        return trackInfos;
    }

    public void setTrackInfos(List<AdxTrackUrlInfo> trackInfos) {
        this.trackInfos = trackInfos;
    }
}
