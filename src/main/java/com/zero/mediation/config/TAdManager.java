/*
 * Static entry point that holds one AdConfig for the process and holds back ad source setup during
 * a silence period. init must run on the main thread; on the first call it stores the config, sets
 * up logging and tracking, picks the server mode, starts ConfigDataServer and calls
 * syncServerConfig. syncServerConfig initializes all ad sources through AdSourceChecker only when
 * updateSilence reports that silence is over, and MediaConfigSync calls it again after storing
 * server-sent silence days. AdConfigBuilder gathers options, accepting combined id_adxId and
 * token_adxToken strings, and AdConfig copies them; this class changes a few of its fields later.
 */
package com.zero.mediation.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.config.ConfigDataServer;
import app.context.AppContextHolder;
import ads.util.AdPrefs;
import ads.util.AdSourceChecker;
import athena.AthenaSdk;

import com.zero.common.constant.Constants;
import com.zero.common.event.EventTrack;
import com.zero.common.utils.AdLogUtil;
import com.zero.common.utils.AdUtil;
import com.zero.common.utils.SpUtil;

public final class TAdManager {
    /**
     * Starts true, so isSilence reports silence before init; updateSilence may set it false, and
     * once false it stays false because updateSilence then returns at once.
     */
    private static boolean silenceActive = true;

    /**
     * Null until init; the getters below then return -1, an empty token or 0.
     */
    private static AdConfig adConfig;
    /**
     * Clearing the config lets a later init call take effect, since init ignores calls while a
     * config is held.
     */
    public static void resetConfig() {
        adConfig = null;
    }
    public static void setAdEventTrack(EventTrack.CustomEventTrack customEventTrack) {
        EventTrack.getInstance().setCustomEventTrack(customEventTrack);
    }
    /**
     * The global flag changes even before init, but the config copy only when one is held; debug
     * mode is switched on here when enabling and never switched off.
     */
    public static void enableTrack(boolean enable) {
        AdUtil.enableAlthena = enable;
        if (adConfig != null) {
            adConfig.enableGdpr = enable;
            if (adConfig.enableGdpr) {
                AthenaSdk.setDebugMode(adConfig.enableGdpr);
            }
        }
    }
    public static int getAppId() {
        if (adConfig != null) {
            return adConfig.appId;
        }
        return -1;
    }
    public static String getAppToken() {
        if (adConfig != null) {
            return adConfig.appToken;
        }
        return "";
    }
    public static int getSilenceDays() {
        if (adConfig != null) {
            return adConfig.silenceDays;
        }
        return 0;
    }
    /**
     * The context holder is set first because applyAdConfig and syncServerConfig read
     * AppContextHolder.getContext().
     */
    public static void init(Context context, AdConfig cfg) {
        AppContextHolder.init(context);
        init(cfg);
    }
    public static void init(AdConfig cfg) {
        // Off the main thread this throws; on it, a second call while a config is held does
        // nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("only can call in main thread");
        } else if (adConfig == null) {
            // An explicit debug request wins; otherwise debug follows whether the ADSDK log tag is
            // loggable at DEBUG.
            if (!cfg.debug) {
                cfg.debug = Log.isLoggable("ADSDK", Log.DEBUG);
            }
            adConfig = cfg;
            new StringBuilder().append("isLogable = ").append(adConfig.debug);
            AdLogUtil.Log().setIsDebug(adConfig.debug);
            // Lite mode is forced off both globally and in the config, whatever the builder held.
            Constants.LITE = false;
            adConfig.lite = false;
            // Must follow the assignment of adConfig, which it reads.
            applyAdConfig();
            // A test server selects TEST (1) and anything else APP_RELEASE (0); PRE_RELEASE is
            // never chosen here.
            ServerManager.setAppModle(cfg.testServer ? 1 : 0);
            boolean isLite = cfg.adAttrShow;

            ConfigDataServer.getInstance().start();

            // Runs last, so ad sources start only after tracking, server mode and ConfigDataServer
            // are set up.
            syncServerConfig();
        }
    }

    /**
     * Needs init to have stored adConfig while silence is still active, because updateSilence then
     * reads and writes its silenceDays.
     */
    protected static void syncServerConfig() {
        if (!updateSilence()) {
            AdSourceChecker.getInstance().initAll(AppContextHolder.getContext(), adConfig);
        }
    }

    /**
     * Returns true while ad sources must wait. A stored silence_days of 0 or more, as
     * MediaConfigSync writes it, replaces the configured value, while the default -1 keeps the
     * builder's. With a positive count, the first call records the start time in silence_millis
     * and stays silent; later calls ask AdPrefs.isSilenced. With 0 or less, silence ends. Example:
     * setSilence(3) on a fresh install stores the current time and returns true, so
     * syncServerConfig skips initAll.
     */
    private static boolean updateSilence() {
        if (!silenceActive) {
            return false;
        }

        int days = SpUtil.getInstance().getInt("silence_days", -1);

        if (days >= 0) {
            adConfig.silenceDays = days;
        }

        AdLogUtil.Log().d("TAdManager", "silenceDays is " + adConfig.silenceDays);
        if (adConfig.silenceDays > 0) {
            long tmp = SpUtil.getInstance().getLong("silence_millis", 0L);
            if(tmp==0){
                SpUtil.getInstance().putLong("silence_millis", System.currentTimeMillis());
                silenceActive=true;
                return true;
            }
            silenceActive = AdPrefs.isSilenced();
            if(silenceActive){
                return true;
            }
        }
        silenceActive = false;
        return false;
    }

    public static boolean isDebug() {
        return adConfig != null && adConfig.debug;
    }
    /**
     * Reports silence until updateSilence has cleared it, including before init.
     */
    public static boolean isSilence() {
        return silenceActive;
    }
    public static boolean isStrictMode() {
        return adConfig != null && adConfig.strictMode;
    }

    public static void setDebug(boolean debug) {
        if (adConfig != null) {
            adConfig.debug = debug;
            AdLogUtil.Log().setIsDebug(adConfig.debug);
        }
    }
    /**
     * enableGdpr holds the builder's enableTrack value, so AdUtil.enableAlthena follows that
     * option.
     */
    private static void applyAdConfig() {
        AthenaSdk.init(AppContextHolder.getContext(), "SSP", 1026, adConfig.debug);
        AdUtil.enableAlthena = adConfig.enableGdpr;
        if (adConfig.enableGdpr) {
            AthenaSdk.setDebugMode(adConfig.enableGdpr);
        }
    }

    /**
     * Collects options for AdConfig; ids default to -1, tokens to empty, silenceDays to -1, and
     * attribution, track, alliance and media view options to true.
     */
    public static final class AdConfigBuilder {
        private boolean adAttrShow = true;
        private int adxAppId = -1;
        private String adxToken = "";
        private int appId = -1;
        private String appToken = "";
        private boolean debug = false;
        private boolean optimization = false;
        private boolean strictMode = false;
        private boolean testDevice = false;
        private boolean testServer;
        private Handler handler;
        private int silenceDays = -1;
        private boolean initAlliance = true;
        private boolean useMediaView = true;
        private boolean enableTrack = true;

        public AdConfig build() {
            return new AdConfig(this);
        }

        @Deprecated
        public int getAdxAppId() {
            return adxAppId;
        }

        @Deprecated
        public String getAdxToken() {
            return adxToken;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppToken() {
            return appToken;
        }

        public boolean isDebug() {
            return debug;
        }

        public AdConfigBuilder optimization(boolean optimization) {
            this.optimization = optimization;
            return this;
        }

        public AdConfigBuilder setAdAttrShow(boolean adAttrShow) {
            this.adAttrShow = adAttrShow;
            return this;
        }

        @Deprecated
        public AdConfigBuilder setAdxAppId(int adxAppId) {
            this.adxAppId = adxAppId;
            return this;
        }

        @Deprecated
        public AdConfigBuilder setAdxToken(String adxToken) {
            // An empty or null token throws instead of being stored.
            if (!TextUtils.isEmpty(adxToken)) {
                this.adxToken = adxToken;
                return this;
            }
            throw new RuntimeException("please enter useful token");
        }

        /**
         * Example: "123" sets appId 123 and, if adxAppId is still -1, adxAppId 123; "123_456" sets
         * 123 and 456; a string with three or more parts changes neither. Empty input throws
         * IllegalArgumentException, and a non-numeric part throws NumberFormatException from
         * parseInt.
         */
        public AdConfigBuilder setAppId(String idStr) {
            if(TextUtils.isEmpty(idStr)){
                throw new IllegalArgumentException("id is is null");
            }

            if (idStr.split("_").length == 1) {
                this.appId = Integer.parseInt(idStr.split("_")[0]);
                if (adxAppId == -1) {
                    adxAppId = appId;
                }
            } else if (idStr.split("_").length == 2) {
                this.appId = Integer.parseInt(idStr.split("_")[0]);
                this.adxAppId = Integer.parseInt(idStr.split("_")[1]);
            }

            return this;
        }


        /**
         * Example: "abc" sets appToken abc and, if adxToken is still empty, adxToken abc;
         * "abc_def" sets abc and def; three or more parts change neither but still return the
         * builder. Empty input throws.
         */
        public AdConfigBuilder setAppToken(String appToken) {
            if (!TextUtils.isEmpty(appToken)) {
                String[] tokens = appToken.split("_");
                if (tokens.length == 1) {
                    this.appToken = tokens[0];
                    if (TextUtils.isEmpty(adxToken)) {
                        this.adxToken = appToken;
                    }
                } else if (tokens.length == 2) {
                    this.appToken = tokens[0];
                    this.adxToken = tokens[1];
                }
                return this;
            }
            throw new IllegalArgumentException("please enter useful token");
        }

        /**
         * Unlike the string form, this leaves adxAppId untouched.
         */
        public AdConfigBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }


        public AdConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Days of silence; the default -1 means none unless a stored server value replaces it in
         * updateSilence.
         */
        public AdConfigBuilder setSilence(int silence) {
            this.silenceDays = silence;
            return this;
        }

        public AdConfigBuilder strictMode(boolean strictMode) {
            this.strictMode = strictMode;
            return this;
        }

        public AdConfigBuilder testDevice(boolean testDevice) {
            this.testDevice = testDevice;
            return this;
        }

        public AdConfigBuilder testServer(boolean testServer) {
            this.testServer = testServer;
            return this;
        }

        public AdConfigBuilder initAlliance(boolean prefetch) {
            this.initAlliance = prefetch;
            return this;
        }


        public AdConfigBuilder useMediaView(boolean useMediaView) {
            this.useMediaView = useMediaView;
            return this;
        }

        public AdConfigBuilder enableTrack(boolean enable) {
            this.enableTrack = enable;
            return this;
        }
    }
    /**
     * Built only from a builder; TAdManager later changes debug, enableGdpr, lite and silenceDays
     * on the held instance.
     */
    public static final class AdConfig {
        private String appToken = "";
        private boolean debug = false;
        private int appId = -1;
        private String adxToken = "";
        private int adxAppId = -1;
        private boolean testDevice = false;
        private int silenceDays = -1;
        private boolean initAlliance = true;
        private boolean useMediaView = true;

        private boolean adAttrShow;
        private boolean enableGdpr;
        private boolean lite;
        private boolean strictMode;
        private boolean testServer;
        private boolean optimization;
        private Handler handler;

        /**
         * Copies builder fields, some through getters and some directly; lite always starts false.
         */
        public AdConfig(AdConfigBuilder builder) {
            this.appToken = builder.getAppToken();
            this.debug = builder.isDebug();
            this.appId = builder.getAppId();
            this.adxAppId = builder.getAdxAppId();
            this.adxToken = builder.getAdxToken();
            this.testDevice = builder.testDevice;
            this.adAttrShow = builder.adAttrShow;
            // Tracking is stored under enableGdpr, taken from the builder's enableTrack.
            this.enableGdpr = builder.enableTrack;
            this.lite = false;
            this.strictMode = builder.strictMode;
            this.testServer = builder.testServer;
            this.optimization = builder.optimization;
            this.handler = builder.handler;
            this.silenceDays = builder.silenceDays;
            this.initAlliance = builder.initAlliance;
            this.useMediaView = builder.useMediaView;
        }

        public int getAdxAppId() {
            return adxAppId;
        }

        public String getAdxToken() {
            return adxToken;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppToken() {
            return appToken;
        }

        public Handler getHandler() {
            return handler;
        }

        public int getSilenceDays() {
            return silenceDays;
        }

        public boolean isAdAttrShow() {
            return adAttrShow;
        }

        public boolean isDebug() {
            return debug;
        }

        public boolean isEnableGDPR() {
            return enableGdpr;
        }

        public boolean isInitAlliance() {
            return initAlliance;
        }

        public boolean isLite() {
            return lite;
        }

        public boolean isOptimization() {
            return optimization;
        }


        public boolean isTestDevice() {
            return testDevice;
        }

        public boolean isUseMediaView() {
            return useMediaView;
        }
    }
}
