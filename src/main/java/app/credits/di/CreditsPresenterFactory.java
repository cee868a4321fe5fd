/*
 * Supplies a BankDetailApiUseCase built by CreditsProviders.INSTANCE.provideBankDetailApiUseCase
 * from the credits activity, an ApiClient and a SchedulerProvider. Each get reads the three stored
 * providers at call time and passes their values through the static provide, which hands the use
 * case to checkNotNullWithMessage; no result is kept between calls.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.BankDetailApiUseCase;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

public final class CreditsPresenterFactory implements Factory<BankDetailApiUseCase> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * The name is misleading: this provider yields the ApiClient, and resourcesProvider below yields
   * the SchedulerProvider.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  public CreditsPresenterFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static CreditsPresenterFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    return new CreditsPresenterFactory(activityProvider, repositoryProvider, resourcesProvider);
  }

  /**
   * Callable directly with ready objects when no providers are involved.
   */
  public static BankDetailApiUseCase provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideBankDetailApiUseCase(activity, repository, resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BankDetailApiUseCase get() {
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get());
  }
}
