/*
 * Builds the MPesaPurchaseModel from an MPesaPurchaseRequest, a NetworkConnectivityChecker and an
 * AnalyticsTracker using MpesaModule.createModel. The first two inputs are the types that
 * MpesaNavigatorFactory and MpesaRouterFactory produce, so resolving this model can pull in the
 * activity, network client and schedulers through them. The providers stay untouched until get.
 */
package app.di.mpesa;

import app.core2.AnalyticsTracker;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;
import app.mpesa.MPesaPurchaseModel;
import app.network.requests.MPesaPurchaseRequest;

public final class MpesaPresenterFactory implements Factory<MPesaPurchaseModel> {
  private final Provider<MPesaPurchaseRequest> purchaseRequestProvider;

  private final Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public MpesaPresenterFactory(
      Provider<MPesaPurchaseRequest> purchaseRequestProvider,
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.purchaseRequestProvider = purchaseRequestProvider;
    this.networkConnectivityCheckerProvider = networkConnectivityCheckerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public MPesaPurchaseModel get() {
    // Lookups happen in parameter order, purchase request first, and are repeated on every call
    // since no model is kept.
    return providePresenter(purchaseRequestProvider.get(), networkConnectivityCheckerProvider.get(), analyticsTrackerProvider.get());
  }

  public static MpesaPresenterFactory create(
      Provider<MPesaPurchaseRequest> purchaseRequestProvider,
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new MpesaPresenterFactory(purchaseRequestProvider, networkConnectivityCheckerProvider, analyticsTrackerProvider);
  }

  public static MPesaPurchaseModel providePresenter(
      MPesaPurchaseRequest purchaseUseCase,
      NetworkConnectivityChecker networkConnectivityChecker,
      AnalyticsTracker analyticsTracker) {
    // The parameter purchaseUseCase holds the MPesaPurchaseRequest, and its position matches
    // createModel's first argument.
    return Preconditions.checkNotNullWithMessage(MpesaModule.createModel(purchaseUseCase, networkConnectivityChecker, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
