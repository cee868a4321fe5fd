/*
 * Supplies AddCreditsPurchasedViaEarningsUseCase. get() reads the activity, ApiClient,
 * SchedulerProvider and SharedPreferencesRepository providers left to right and passes them to
 * provideCreditsSecondHelper, which calls CreditsShopGoogleModule.provideAddCreditsViaEarnings and
 * checks the result with checkNotNullWithMessage. Inputs and layout match
 * CreditsShopHelperFactory; only the module method and the returned use case differ.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.AddCreditsPurchasedViaEarningsUseCase;
import javax.inject.Provider;
import app.network.ApiClient;
import app.schedulers.SchedulerProvider;

public final class CreditsShopSecondHelperFactory implements Factory<AddCreditsPurchasedViaEarningsUseCase> {
  private final Provider<CreditsShopGoogleActivity> activityProvider;

  /**
   * As in the sibling factory, first, second and third name argument positions: ApiClient,
   * SchedulerProvider, SharedPreferencesRepository.
   */
  private final Provider<ApiClient> firstProvider;

  private final Provider<SchedulerProvider> secondProvider;

  private final Provider<SharedPreferencesRepository> thirdProvider;

  public CreditsShopSecondHelperFactory(Provider<CreditsShopGoogleActivity> activityProvider,
      Provider<ApiClient> firstProvider, Provider<SchedulerProvider> secondProvider,
      Provider<SharedPreferencesRepository> thirdProvider) {
    this.activityProvider = activityProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static CreditsShopSecondHelperFactory create(Provider<CreditsShopGoogleActivity> activityProvider,
      Provider<ApiClient> firstProvider, Provider<SchedulerProvider> secondProvider,
      Provider<SharedPreferencesRepository> thirdProvider) {
    return new CreditsShopSecondHelperFactory(activityProvider, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Static form for callers already holding the four values; it does no caching, so each call
   * reaches the module.
   */
  public static AddCreditsPurchasedViaEarningsUseCase provideCreditsSecondHelper(
      CreditsShopGoogleActivity activity, ApiClient first, SchedulerProvider second,
      SharedPreferencesRepository third) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideAddCreditsViaEarnings(activity, first, second, third), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddCreditsPurchasedViaEarningsUseCase get() {
    return provideCreditsSecondHelper(activityProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
