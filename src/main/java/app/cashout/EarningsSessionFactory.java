/*
 * Supplies a CashOutRequest built from an EarningsActivity, an ApiClient and a SchedulerProvider
 * through EarningsModule.provideCashOutApiUseCase. It follows the same shape as the earnings and
 * bank-list request factories in this package, differing in the module method it calls and the
 * type it returns. get() resolves the providers on each call, and the static provideSession
 * applies Preconditions.checkNotNullWithMessage to the result.
 */
package app.cashout;

import app.network.ApiClient;
import app.network.requests.CashOutRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.earnings.EarningsActivity;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsSessionFactory implements Factory<CashOutRequest> {
  private final Provider<EarningsActivity> activityProvider;

  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> settingsProvider;

  /**
   * Only stores the providers, so a null one is not caught until get() dereferences it.
   */
  public EarningsSessionFactory(Provider<EarningsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> settingsProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static EarningsSessionFactory create(
      Provider<EarningsActivity> activityProvider, Provider<ApiClient> repositoryProvider,
      Provider<SchedulerProvider> settingsProvider) {
    return new EarningsSessionFactory(activityProvider, repositoryProvider, settingsProvider);
  }

  public static CashOutRequest provideSession(EarningsActivity activity, ApiClient repository,
      SchedulerProvider settings) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideCashOutApiUseCase(activity, repository, settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments are evaluated left to right, so the activity is resolved before the ApiClient and
   * the SchedulerProvider.
   */
  @Override
  public CashOutRequest get() {
    return provideSession(activityProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }
}
