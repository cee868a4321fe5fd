/*
 * Supplies a DeleteBankApiUseCase built by CreditsProviders.INSTANCE.provideDeleteBankApiUseCase
 * from the credits activity, an ApiClient and a SchedulerProvider. The providers are only stored
 * when the factory is made. On each call, get reads all three afresh and passes them to the static
 * provide, which hands the result to checkNotNullWithMessage. Callers that already hold the
 * objects can call provide directly.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.DeleteBankApiUseCase;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

public final class CreditsAdapterFactory implements Factory<DeleteBankApiUseCase> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * Field names do not match their types: repositoryProvider yields the ApiClient and
   * resourcesProvider the SchedulerProvider.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  public CreditsAdapterFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static CreditsAdapterFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider) {
    return new CreditsAdapterFactory(activityProvider, repositoryProvider, resourcesProvider);
  }

  public static DeleteBankApiUseCase provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideDeleteBankApiUseCase(activity, repository, resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeleteBankApiUseCase get() {
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get());
  }
}
