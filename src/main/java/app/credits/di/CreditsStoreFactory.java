/*
 * Supplies a UserBankListRequest, the type CreditsScopeFactory takes as storeProvider. It is built
 * by CreditsProviders.INSTANCE.provideGetUserBanksApiUseCase from the credits activity, an
 * ApiClient and a SchedulerProvider. Providers are captured at construction and read on every get;
 * the static provide passes the result through checkNotNullWithMessage, and nothing is cached.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.UserBankListRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

public final class CreditsStoreFactory implements Factory<UserBankListRequest> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * repositoryProvider yields the ApiClient and resourcesProvider the SchedulerProvider, not what
   * the names suggest.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  public CreditsStoreFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static CreditsStoreFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    return new CreditsStoreFactory(activityProvider, repositoryProvider, resourcesProvider);
  }

  /**
   * Direct entry point for callers that already hold the three objects.
   */
  public static UserBankListRequest provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideGetUserBanksApiUseCase(activity, repository, resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserBankListRequest get() {
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get());
  }
}
