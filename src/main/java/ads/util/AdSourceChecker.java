/*
 * Discovers which ad source libraries are present at runtime and collects their ad classes.
 * initAll walks the fixed source list, and for each name initSource does four things: it loads a
 * check class by reflection, builds an AdSourceConfig from the TAdManager settings, initialises
 * the source, and records the source's banner, interstitial, native, view holder, splash, entirety
 * and rewarded classes. Those classes go into per-format maps keyed by source name. The getters
 * hand out these maps, so they hold entries only after initAll has run. setTestMode2 reaches the
 * same check classes to switch test mode for two sources.
 */
package ads.util;

import android.content.Context;

import com.zero.common.base.BaseBanner;
import com.zero.common.base.BaseEntirety;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.BaseNative;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.base.BaseRewarded;
import com.zero.common.base.BaseSplash;
import com.zero.common.bean.AdSourceConfig;
import com.zero.common.interfacz.IBaseAdSummary;
import com.zero.common.utils.AdLogUtil;
import com.zero.mediation.config.TAdManager;

import java.util.HashMap;

/**
 * 源操作处理类
 */
public class AdSourceChecker {

    private static String tag = "PlfmExistsUtil";

    /**
     * Order in which initAll tries sources; every name here is looked up in checkClassNames.
     */
    private static final String[] sourceNames = new String[]{
            "admob", "fan", "tan", "adx", "criteo", "mopub", "unity"
    };
    /**
     * Source name to the fully qualified check class whose presence shows the library is on the
     * classpath; a name missing here maps to null.
     */
    private static final HashMap<String, String> checkClassNames = new HashMap<>();

    static {
        checkClassNames.put("admob", "com.zero.admoblibrary.check.ExistsCheck");
        checkClassNames.put("fan", "com.zero.fblibrary.excuter.check.ExistsCheck");
        checkClassNames.put("tan", "com.zero.tanlibrary.check.ExistsCheck");
        checkClassNames.put("adx", "com.zero.adxlibrary.check.ExistsCheck");
        checkClassNames.put("criteo", "com.zero.criteolibrary.check.ExistsCheck");
        checkClassNames.put("unity", "com.zero.unitylibrary.check.ExistsCheck");
    }

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AdSourceChecker instance;

    public static AdSourceChecker getInstance() {
        if (instance == null) {
            synchronized (AdSourceChecker.class) {
                if (instance == null) {
                    instance = new AdSourceChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Per-source outcome of loading the check class: true when the class was found and
     * instantiated.
     */
    private HashMap<String, Boolean> initResults = new HashMap<>();

    /**
     * Per-format maps from source name to the class that source supplies; only sources whose check
     * class loaded get entries.
     */
    private HashMap<String, Class<? extends BaseBanner>> bannerClasses = new HashMap<>();
    private HashMap<String, Class<? extends BaseInterstitial>> interClasses = new HashMap<>();
    private HashMap<String, Class<? extends BaseNative>> nativeClasses = new HashMap<>();
    private HashMap<String, Class<? extends BaseNativeViewHolder>> nativeViewHolderClasses = new HashMap<>();
    private HashMap<String, Class<? extends BaseSplash>> splashClasses = new HashMap<>();
    private HashMap<String, Class<? extends BaseEntirety>> entiretyClasses = new HashMap<>();
    private HashMap<String, Class<? extends BaseRewarded>> rewardedClasses = new HashMap<>();

    /**
     * Loads one source by reflection and, if found, configures and initialises it and records its
     * ad classes.
     */
    private void initSource(Context context, String sourceName, TAdManager.AdConfig adConfig) {
        String checkClassName = getCheckClassName(sourceName);
        boolean isInit = false;
        IBaseAdSummary baseAdSummary = null;
        try {
            // Class.forName with a null name (no mapping) or an absent library throws, which is
            // caught so the source is just marked not initialised.
            baseAdSummary = (IBaseAdSummary) Class.forName(checkClassName).newInstance();
            isInit = true;
        } catch (Throwable e) {
            // ad source library not available
        }
        initResults.put(sourceName, isInit);
        if (isInit) {
            try {
                AdSourceConfig adSourceConfig = new AdSourceConfig();
                adSourceConfig.isDebug = adConfig.isDebug();
                adSourceConfig.testDevice = adConfig.isTestDevice();
                adSourceConfig.isLite = adConfig.isLite();
                // A source reporting ad source 4 gets the adx app id and token; every other source
                // gets the general app id and token.
                if (baseAdSummary.getAdSource() == 4) {
                    adSourceConfig.appId = adConfig.getAdxAppId();
                    adSourceConfig.token = adConfig.getAdxToken();
                } else {
                    adSourceConfig.appId = adConfig.getAppId();
                    adSourceConfig.token = adConfig.getAppToken();
                }
                // A caller-supplied handler is stored in the static AdSourceConfig.handler, shared
                // by all configs; otherwise one is created only when optimisation is enabled.
                if (adConfig.getHandler() != null) {
                    AdSourceConfig.handler = adConfig.getHandler();
                } else if (adConfig.isOptimization()) {
                    adSourceConfig.createHandler();
                }
                adSourceConfig.isInitAlliance = adConfig.isInitAlliance();
                AdSourceConfig.isUseMediaView = adConfig.isUseMediaView();
                baseAdSummary.init(context, adSourceConfig);
            } catch (Throwable e) {
                AdLogUtil.Log().e(tag, "ad source init error source:" + sourceName + " error:" + e.getMessage());
            }
            // Class maps are filled even when init threw, since the catch above only logs.
            bannerClasses.put(sourceName, baseAdSummary.getBannerClass());
            interClasses.put(sourceName, baseAdSummary.getInterClass());
            nativeClasses.put(sourceName, baseAdSummary.getNativeClass());
            nativeViewHolderClasses.put(sourceName, baseAdSummary.getNativeViewHolderClass());
            splashClasses.put(sourceName, baseAdSummary.getSplashClass());
            entiretyClasses.put(sourceName, baseAdSummary.getEntiretyClass());
            rewardedClasses.put(sourceName, baseAdSummary.getRewardedClass());
        }
    }

    private String getCheckClassName(String adSource) {
        return checkClassNames.get(adSource);
    }

    public HashMap<String, Class<? extends BaseBanner>> getBannerClasses() {
        return bannerClasses;
    }

    public HashMap<String, Class<? extends BaseInterstitial>> getInterClasses() {
        return interClasses;
    }

    public HashMap<String, Class<? extends BaseNative>> getNativeClasses() {
        return nativeClasses;
    }

    public HashMap<String, Class<? extends BaseSplash>> getSplashClasses() {
        return splashClasses;
    }

    public HashMap<String, Class<? extends BaseEntirety>> getEntiretyClasses() {
        return entiretyClasses;
    }

    public HashMap<String, Class<? extends BaseRewarded>> getRewardedClasses() {
        return rewardedClasses;
    }

    public void setTestMode2(int type) {
        String[] sourceNames = AdSourceChecker.sourceNames;
        if (sourceNames == null || sourceNames.length == 0) {
            AdLogUtil.Log().e(tag, "must init , or integrated  ad source");
        }
        for (String sourceName : sourceNames) {
            // Only the tan and adx sources get test mode; every other name is skipped.
            if (!"tan".equals(sourceName) && !"adx".equals(sourceName)) {
                continue;
            }

            String checkClassName = getCheckClassName(sourceName);
            try {
                // A fresh check instance is created on each call, separate from the one used
                // during init.
                IBaseAdSummary baseAdSummary = (IBaseAdSummary) Class.forName(checkClassName).newInstance();
                baseAdSummary.setTestMode(type);
            } catch (Throwable e) {
                AdLogUtil.Log().d(tag, "new instance exception");
            }
        }
    }

    public void initAll(Context context, TAdManager.AdConfig adConfig) {
        if (initResults == null) {
            initResults = new HashMap<>();
        }
        // Sources are initialised in array order and independently, so a failing source does not
        // stop the rest; calling initAll again re-creates and re-initialises every source and
        // overwrites map entries.
        for (String sourceName : sourceNames) {
            initSource(context, sourceName, adConfig);
        }
    }

    /**
     * Maps a numeric ad source type to its name, e.g. 4 gives adx; 5, 7, 8 and any other unlisted
     * value give null.
     */
    public static String sourceNameFor(int type) {
        switch (type) {
            case 1:
                return "tan";
            case 2:
                return "admob";
            case 3:
                return "fan";
            case 4:
                return "adx";
            case 6:
                return "criteo";
            case 9:
                return "unity";
        }
        return null;
    }
}
