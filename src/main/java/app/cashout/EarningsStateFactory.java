/*
 * Supplies a UserBankListRequest from an EarningsActivity, an ApiClient and a SchedulerProvider.
 * get() fetches all three from their providers on every call. The static provideState then passes
 * them to EarningsModule.provideUserBanksApiUseCase and returns the result after
 * Preconditions.checkNotNullWithMessage. The request it yields is one of the eight inputs
 * EarningsViewModelFactory takes for the CashOutModel.
 */
package app.cashout;

import app.network.ApiClient;
import app.network.requests.UserBankListRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.earnings.EarningsActivity;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsStateFactory implements Factory<UserBankListRequest> {
  private final Provider<EarningsActivity> activityProvider;

  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> settingsProvider;

  /**
   * Providers are kept unread, so creating this factory does not create the activity, client or
   * schedulers.
   */
  public EarningsStateFactory(Provider<EarningsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> settingsProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static EarningsStateFactory create(
      Provider<EarningsActivity> activityProvider, Provider<ApiClient> repositoryProvider,
      Provider<SchedulerProvider> settingsProvider) {
    return new EarningsStateFactory(activityProvider, repositoryProvider, settingsProvider);
  }

  /**
   * This method is static, so a caller holding the three values can skip the providers entirely.
   */
  public static UserBankListRequest provideState(EarningsActivity activity, ApiClient repository,
      SchedulerProvider settings) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideUserBanksApiUseCase(activity, repository, settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserBankListRequest get() {
    return provideState(activityProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }
}
