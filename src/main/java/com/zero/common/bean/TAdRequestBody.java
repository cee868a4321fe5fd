/*
 * Carries the options of one ad load. The constructor is private, so a body comes only from
 * AdRequestBodyBuild. The builder writes into a single instance and build() returns that same
 * instance, not a copy. Flags are added after building and kept in a set, and the schedule time is
 * fixed.
 */
package com.zero.common.bean;

import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.common.interfacz.TAdMediationListener;

import java.util.HashSet;
import java.util.Set;

/**
 * What the app asks of one ad load: its listeners, whether image assets come back as URLs,
 * whether interstitials may open an installer, the load time-out and load flags (8 first fill
 * wins, 13 preload, 16 skip the network on a cache hit).
 */
public class TAdRequestBody {

    private TAdAllianceListener allianceListener;
    private TAdMediationListener mediationListener;
    private boolean urlForImage;
    private boolean showInterstitialAdByApk;
    /**
     * Has no setter, so getScheduleTime always returns 60000.
     */
    private final int scheduleTime = 60000;
    /**
     * A set, so adding a flag twice keeps one entry; hasFlag is false for any flag never added.
     */
    private final Set<Integer> flags = new HashSet<>();

    private TAdRequestBody() {
    }

    public TAdAllianceListener getAllianceListener() {
        return allianceListener;
    }

    public void setAllianceListener(TAdAllianceListener allianceListener) {
        this.allianceListener = allianceListener;
    }

    public TAdMediationListener getMediationListener() {
        return mediationListener;
    }

    /**
     * Writes the same field as the builder's setMediationListener, so whichever runs last wins.
     */
    public void setmMediationListener(TAdMediationListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    public boolean isUrlForImage() {
        return urlForImage;
    }

    public boolean isShowInterstitialAdByApk() {
        return showInterstitialAdByApk;
    }

    public int getScheduleTime() {
        return scheduleTime;
    }

    public void addFlag(int flag) {
        flags.add(flag);
    }

    public boolean hasFlag(int flag) {
        return flags.contains(flag);
    }

    public static class AdRequestBodyBuild {
        /**
         * One body per builder; further builder calls after build() still change the body already
         * handed out.
         */
        private final TAdRequestBody body = new TAdRequestBody();

        public AdRequestBodyBuild setAllianceListener(TAdAllianceListener listener) {
            body.allianceListener = listener;
            return this;
        }

        public AdRequestBodyBuild setMediationListener(TAdMediationListener listener) {
            body.mediationListener = listener;
            return this;
        }

        public AdRequestBodyBuild setReturnUrlsForImageAssets(boolean urlForImage) {
            body.urlForImage = urlForImage;
            return this;
        }

        public AdRequestBodyBuild showInterstitialAdByApk(boolean byApk) {
            body.showInterstitialAdByApk = byApk;
            return this;
        }

        public TAdRequestBody build() {
            // Returns the live instance, so calling build twice gives the same object.
            return body;
        }
    }
}
