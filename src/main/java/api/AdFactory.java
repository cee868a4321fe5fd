package api;

/** Hands out the Tan loaders by format. */
public interface AdFactory {

    NativeAdLoader createNativeAdLoader(String placementId);

    AdNative createAdNative(String placementId);

    AdSlot createAdSlot(String placementId, int browserType);

    NativeAdItem createNativeAdItem(String placementId);

    AdConfig getAdConfig();
}
