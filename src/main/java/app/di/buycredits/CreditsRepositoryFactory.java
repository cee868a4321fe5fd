/*
 * Assembles the BuyCreditsModel from six inputs: the preferences store, the
 * SchedulerHolderRepository, the NetworkConnectivityChecker, the PaystackPaymentRequest, the
 * CountrySelectionStore and the AnalyticsTracker. Three of those types are what
 * BuyCreditsPresenterFactory, BuyCreditsRouterFactory and BuyCreditsNavigatorFactory produce. When
 * the providers are wired to them, a single get pulls in the activity, network client and
 * schedulers indirectly. Nothing is resolved until get, and BuyCreditsModule.createModel does the
 * actual construction.
 */
package app.di.buycredits;

import app.buycredits.BuyCreditsModel;
import app.core2.AnalyticsTracker;
import app.core2.SharedPreferencesRepository;
import app.countries.CountrySelectionStore;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;
import app.network.requests.PaystackPaymentRequest;
import app.network.requests.SchedulerHolderRepository;

public final class CreditsRepositoryFactory implements Factory<BuyCreditsModel> {

  private final Provider<SharedPreferencesRepository> userPrefsProvider;

  private final Provider<SchedulerHolderRepository> schedulerHolderProvider;

  private final Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider;

  private final Provider<PaystackPaymentRequest> paystackPaymentRequestProvider;

  private final Provider<CountrySelectionStore> countrySelectionStoreProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Stores the six providers without calling them. Every provider type differs, so passing an
   * argument in the wrong position fails to compile rather than silently swapping inputs.
   */
  public CreditsRepositoryFactory(
      Provider<SharedPreferencesRepository> userPrefsProvider,
      Provider<SchedulerHolderRepository> schedulerHolderProvider,
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider,
      Provider<PaystackPaymentRequest> paystackPaymentRequestProvider,
      Provider<CountrySelectionStore> countrySelectionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.schedulerHolderProvider = schedulerHolderProvider;
    this.networkConnectivityCheckerProvider = networkConnectivityCheckerProvider;
    this.paystackPaymentRequestProvider = paystackPaymentRequestProvider;
    this.countrySelectionStoreProvider = countrySelectionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public BuyCreditsModel get() {
    // Six lookups run left to right on each call, preferences first and analytics last. Any
    // provider that builds fresh objects does so again every time, since this factory keeps
    // nothing.
    return provideRepository(userPrefsProvider.get(), schedulerHolderProvider.get(), networkConnectivityCheckerProvider.get(), paystackPaymentRequestProvider.get(), countrySelectionStoreProvider.get(), analyticsTrackerProvider.get());
  }

  public static CreditsRepositoryFactory create(
      Provider<SharedPreferencesRepository> userPrefsProvider,
      Provider<SchedulerHolderRepository> schedulerHolderProvider,
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider,
      Provider<PaystackPaymentRequest> paystackPaymentRequestProvider,
      Provider<CountrySelectionStore> countrySelectionStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CreditsRepositoryFactory(userPrefsProvider, schedulerHolderProvider, networkConnectivityCheckerProvider, paystackPaymentRequestProvider, countrySelectionStoreProvider, analyticsTrackerProvider);
  }

  public static BuyCreditsModel provideRepository(
      SharedPreferencesRepository userPrefs,
      SchedulerHolderRepository schedulerHolderRepository,
      NetworkConnectivityChecker networkConnectivityChecker,
      PaystackPaymentRequest paystackPaymentRequest,
      CountrySelectionStore countrySelectionStore,
      AnalyticsTracker analyticsTracker) {
    // The parameter order here matches createModel's, which takes the same six values in the same
    // sequence. The returned model is checked against null.
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createModel(userPrefs, schedulerHolderRepository, networkConnectivityChecker, paystackPaymentRequest, countrySelectionStore, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
