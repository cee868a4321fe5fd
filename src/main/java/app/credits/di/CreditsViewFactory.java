/*
 * Supplies a BankListRepository, taken by CreditsScopeFactory as viewProvider, from
 * CreditsProviders.INSTANCE.provideBankListApiUseCase given the credits activity, an ApiClient and
 * a SchedulerProvider. get reads the three providers afresh each call and goes through the static
 * provide, which hands the repository to checkNotNullWithMessage; no result is kept.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.BankListRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

public final class CreditsViewFactory implements Factory<BankListRepository> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * Yields the ApiClient despite its name; resourcesProvider likewise yields the
   * SchedulerProvider.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  public CreditsViewFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static CreditsViewFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    return new CreditsViewFactory(activityProvider, repositoryProvider, resourcesProvider);
  }

  /**
   * Usable without an instance when the three objects are already built.
   */
  public static BankListRepository provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideBankListApiUseCase(activity, repository, resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BankListRepository get() {
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get());
  }
}
