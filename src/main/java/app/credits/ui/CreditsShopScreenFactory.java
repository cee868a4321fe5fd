/*
 * Builds the CreditsShopGoogleInteractor. get() reads nine providers in order (activity, billing,
 * preferences, both add-credits use cases, country store, remote config, network checker and
 * analytics) and passes them to provideCreditsScreen. That method calls
 * CreditsShopGoogleModule.provideCreditsShopInteractor and runs the result through
 * checkNotNullWithMessage. Two inputs have the types that CreditsShopHelperFactory and
 * CreditsShopSecondHelperFactory supply, and one has the type CreditsShopStoreFactory supplies. No
 * value is kept between calls.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

import app.core2.AnalyticsTracker;
import app.core2.BillingManager;
import app.core2.RemoteConfigRepository;
import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.AddCreditsPurchasedInGooglePlayUseCase;
import app.game.AddCreditsPurchasedViaEarningsUseCase;
import app.game.NetworkConnectivityChecker;
import app.countries.CountrySelectionStore;
import javax.inject.Provider;

public final class CreditsShopScreenFactory implements Factory<CreditsShopGoogleInteractor> {
  private final Provider<CreditsShopGoogleActivity> activityProvider;

  private final Provider<BillingManager> billingProvider;

  private final Provider<SharedPreferencesRepository> preferencesProvider;

  /**
   * The Google Play and earnings use cases are separate types, so the two add-credits fields
   * cannot be swapped by mistake at construction.
   */
  private final Provider<AddCreditsPurchasedInGooglePlayUseCase> addCreditsInGooglePlayProvider;

  private final Provider<AddCreditsPurchasedViaEarningsUseCase> addCreditsViaEarningsProvider;

  private final Provider<CountrySelectionStore> storeProvider;

  private final Provider<RemoteConfigRepository> remoteConfigProvider;

  private final Provider<NetworkConnectivityChecker> networkStateProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  /**
   * The constructor, create and provideCreditsScreen share the same nine-slot order, and create
   * just forwards to this constructor. Adding an input means editing all three signatures plus
   * get().
   */
  public CreditsShopScreenFactory(Provider<CreditsShopGoogleActivity> activityProvider,
      Provider<BillingManager> billingProvider, Provider<SharedPreferencesRepository> preferencesProvider,
      Provider<AddCreditsPurchasedInGooglePlayUseCase> addCreditsInGooglePlayProvider,
      Provider<AddCreditsPurchasedViaEarningsUseCase> addCreditsViaEarningsProvider,
      Provider<CountrySelectionStore> storeProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<NetworkConnectivityChecker> networkStateProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.billingProvider = billingProvider;
    this.preferencesProvider = preferencesProvider;
    this.addCreditsInGooglePlayProvider = addCreditsInGooglePlayProvider;
    this.addCreditsViaEarningsProvider = addCreditsViaEarningsProvider;
    this.storeProvider = storeProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.networkStateProvider = networkStateProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static CreditsShopScreenFactory create(Provider<CreditsShopGoogleActivity> activityProvider,
      Provider<BillingManager> billingProvider, Provider<SharedPreferencesRepository> preferencesProvider,
      Provider<AddCreditsPurchasedInGooglePlayUseCase> addCreditsInGooglePlayProvider,
      Provider<AddCreditsPurchasedViaEarningsUseCase> addCreditsViaEarningsProvider,
      Provider<CountrySelectionStore> storeProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<NetworkConnectivityChecker> networkStateProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new CreditsShopScreenFactory(activityProvider, billingProvider, preferencesProvider, addCreditsInGooglePlayProvider, addCreditsViaEarningsProvider, storeProvider, remoteConfigProvider, networkStateProvider, analyticsProvider);
  }

  public static CreditsShopGoogleInteractor provideCreditsScreen(
      CreditsShopGoogleActivity activity, BillingManager billing, SharedPreferencesRepository preferences,
      AddCreditsPurchasedInGooglePlayUseCase addCreditsInGooglePlay,
      AddCreditsPurchasedViaEarningsUseCase addCreditsViaEarnings,
      CountrySelectionStore store, RemoteConfigRepository remoteConfig,
      NetworkConnectivityChecker networkState, AnalyticsTracker analytics) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideCreditsShopInteractor(activity, billing, preferences, addCreditsInGooglePlay, addCreditsViaEarnings, store, remoteConfig, networkState, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CreditsShopGoogleInteractor get() {
    // Every get() reads all nine providers before calling the module, so an exception from any
    // provider stops the interactor from being built. The left-to-right argument order sets which
    // provider runs first.
    return provideCreditsScreen(activityProvider.get(), billingProvider.get(), preferencesProvider.get(), addCreditsInGooglePlayProvider.get(), addCreditsViaEarningsProvider.get(), storeProvider.get(), remoteConfigProvider.get(), networkStateProvider.get(), analyticsProvider.get());
  }
}
