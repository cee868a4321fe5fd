/*
 * Binds four providers to one module call. get() reads the activity, ApiClient, SchedulerProvider
 * and SharedPreferencesRepository providers left to right, as Java evaluates arguments, and hands
 * them to the static provideCreditsHelper, which wraps
 * CreditsShopGoogleModule.provideAddCreditsInGooglePlay in a non-null check. The providers are
 * read only in get(), so a failing provider shows up only then. CreditsShopSecondHelperFactory
 * takes the same four inputs but calls provideAddCreditsViaEarnings.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.AddCreditsPurchasedInGooglePlayUseCase;
import javax.inject.Provider;
import app.network.ApiClient;
import app.schedulers.SchedulerProvider;

/**
 * Supplies AddCreditsPurchasedInGooglePlayUseCase, built by CreditsShopModule from the activity,
 * ApiClient, SchedulerProvider and SharedPreferencesRepository.
 */
public final class CreditsShopHelperFactory implements Factory<AddCreditsPurchasedInGooglePlayUseCase> {
  private final Provider<CreditsShopGoogleActivity> activityProvider;

  /**
   * The names first, second and third follow the module's argument order, not the role: first is
   * the ApiClient, second the SchedulerProvider, third the SharedPreferencesRepository.
   */
  private final Provider<ApiClient> firstProvider;

  private final Provider<SchedulerProvider> secondProvider;

  private final Provider<SharedPreferencesRepository> thirdProvider;

  public CreditsShopHelperFactory(Provider<CreditsShopGoogleActivity> activityProvider,
      Provider<ApiClient> firstProvider, Provider<SchedulerProvider> secondProvider,
      Provider<SharedPreferencesRepository> thirdProvider) {
    this.activityProvider = activityProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static CreditsShopHelperFactory create(Provider<CreditsShopGoogleActivity> activityProvider,
      Provider<ApiClient> firstProvider, Provider<SchedulerProvider> secondProvider,
      Provider<SharedPreferencesRepository> thirdProvider) {
    return new CreditsShopHelperFactory(activityProvider, firstProvider, secondProvider, thirdProvider);
  }

  public static AddCreditsPurchasedInGooglePlayUseCase provideCreditsHelper(
      CreditsShopGoogleActivity activity, ApiClient first, SchedulerProvider second,
      SharedPreferencesRepository third) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideAddCreditsInGooglePlay(activity, first, second, third), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddCreditsPurchasedInGooglePlayUseCase get() {
    return provideCreditsHelper(activityProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
