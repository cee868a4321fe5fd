package adapi;

/** Hands out the ADX loaders by format. */
public interface AdSdkFactory {

    AdNative createNativeAd(String placementId);

    NativeAdLoader createBannerAd(String placementId);

    NativeAdItem createRewardAd(String placementId);

    AdSlot createInterstitialAd(String placementId, int count);

    AdConfig getConfig();
}
