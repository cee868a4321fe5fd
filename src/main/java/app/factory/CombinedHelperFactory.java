/*
 * Supplies a UserDataRequest built from the same two dependency types as CombinedBindingFactory,
 * an ApiClient and a SchedulerProvider. get() resolves both through their Providers, and
 * provideCombinedHelper hands them to HomeModule.provideGetUserRewardUseCase, whose result is
 * null-checked before it is returned.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.UserDataRequest;
import app.schedulers.SchedulerProvider;
import javax.inject.Provider;

public final class CombinedHelperFactory implements Factory<UserDataRequest> {
  private final Provider<ApiClient> firstProvider;

  private final Provider<SchedulerProvider> secondProvider;

  public CombinedHelperFactory(Provider<ApiClient> firstProvider,
      Provider<SchedulerProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CombinedHelperFactory create(Provider<ApiClient> firstProvider,
      Provider<SchedulerProvider> secondProvider) {
    return new CombinedHelperFactory(firstProvider, secondProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies; it skips the Providers but
   * keeps the null check.
   */
  public static UserDataRequest provideCombinedHelper(ApiClient api, SchedulerProvider scheduler) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideGetUserRewardUseCase(api, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserDataRequest get() {
    return provideCombinedHelper(firstProvider.get(), secondProvider.get());
  }
}
