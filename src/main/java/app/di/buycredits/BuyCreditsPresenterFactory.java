/*
 * Supplies a SchedulerHolderRepository by resolving the buy-credits activity, ApiClient,
 * SchedulerProvider and SharedPreferencesRepository and passing them to
 * BuyCreditsModule.createSchedulerHolder. The constructor and create only store the providers, so
 * building the factory triggers no lookups; get reads all four each time it runs. providePresenter
 * is the shared path that both routes end in.
 */
package app.di.buycredits;

import com.lorberix.ui.buy_credits.BuyCreditsActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.ApiClient;
import app.network.requests.SchedulerHolderRepository;
import app.schedulers.SchedulerProvider;

public final class BuyCreditsPresenterFactory implements Factory<SchedulerHolderRepository> {
  private final Provider<BuyCreditsActivity> activityProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Source of the preferences store, which is handed to the module as its fourth argument.
   */
  private final Provider<SharedPreferencesRepository> userPrefsProvider;

  public BuyCreditsPresenterFactory(
      Provider<BuyCreditsActivity> activityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SharedPreferencesRepository> userPrefsProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProvider = schedulerProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public SchedulerHolderRepository get() {
    // Java evaluates arguments left to right, so the activity is resolved first and the
    // preferences last. No result is kept, so repeated calls build repeated objects.
    return providePresenter(activityProvider.get(), apiClientProvider.get(), schedulerProvider.get(), userPrefsProvider.get());
  }

  public static BuyCreditsPresenterFactory create(
      Provider<BuyCreditsActivity> activityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SharedPreferencesRepository> userPrefsProvider) {
    return new BuyCreditsPresenterFactory(activityProvider, apiClientProvider, schedulerProvider, userPrefsProvider);
  }

  public static SchedulerHolderRepository providePresenter(
      BuyCreditsActivity activity,
      ApiClient apiClient,
      SchedulerProvider schedulerProvider,
      SharedPreferencesRepository userPrefs) {
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createSchedulerHolder(activity, apiClient, schedulerProvider, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
