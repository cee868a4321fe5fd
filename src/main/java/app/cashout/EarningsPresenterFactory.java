/*
 * Supplies an EarningsRequest built from an EarningsActivity, an ApiClient and a
 * SchedulerProvider. get() reads the three providers in that order on every call and hands the
 * values to the static providePresenter. That method calls
 * EarningsModule.provideEarningsApiUseCase and returns the result after
 * Preconditions.checkNotNullWithMessage. The request it yields is one of the inputs
 * EarningsViewModelFactory takes.
 */
package app.cashout;

import app.network.ApiClient;
import app.network.requests.EarningsRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.earnings.EarningsActivity;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsPresenterFactory implements Factory<EarningsRequest> {
  private final Provider<EarningsActivity> activityProvider;

  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> settingsProvider;

  /**
   * The three providers are only stored here, and none of them is called until get().
   */
  public EarningsPresenterFactory(Provider<EarningsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> settingsProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static EarningsPresenterFactory create(
      Provider<EarningsActivity> activityProvider, Provider<ApiClient> repositoryProvider,
      Provider<SchedulerProvider> settingsProvider) {
    return new EarningsPresenterFactory(activityProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Callers that already hold the three values can use this without a factory instance, and the
   * argument order matches provideEarningsApiUseCase.
   */
  public static EarningsRequest providePresenter(EarningsActivity activity, ApiClient repository,
      SchedulerProvider settings) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideEarningsApiUseCase(activity, repository, settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EarningsRequest get() {
    return providePresenter(activityProvider.get(), repositoryProvider.get(),
        settingsProvider.get());
  }
}
