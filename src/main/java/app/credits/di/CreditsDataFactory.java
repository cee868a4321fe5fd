/*
 * Builds a DeleteSavedCardApiUseCase on demand through
 * CreditsProviders.INSTANCE.provideDeleteSavedCardApiUseCase. The four providers are captured
 * once, by the constructor or create, and are not read until get runs. Each get then pulls one
 * value from each and passes them, in a fixed order, to the static provide, which sends the use
 * case through checkNotNullWithMessage. Nothing is cached here, so repeated gets produce repeated
 * provider calls.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.core2.SharedPreferencesRepository;
import app.network.requests.DeleteSavedCardApiUseCase;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

/**
 * Supplies a DeleteSavedCardApiUseCase. In addition to the activity, ApiClient and schedulers, it
 * needs SharedPreferencesRepository, which comes from navigationProvider.
 */
public final class CreditsDataFactory implements Factory<DeleteSavedCardApiUseCase> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * repositoryProvider yields the ApiClient and resourcesProvider the SchedulerProvider, despite
   * their names.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  private final Provider<SharedPreferencesRepository> navigationProvider;

  public CreditsDataFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider, Provider<SharedPreferencesRepository> navigationProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.navigationProvider = navigationProvider;
  }

  public static CreditsDataFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider,
      Provider<SharedPreferencesRepository> navigationProvider) {
    return new CreditsDataFactory(activityProvider, repositoryProvider, resourcesProvider, navigationProvider);
  }

  /**
   * Usable without a factory instance when all four objects are already at hand; the argument
   * order must match provideDeleteSavedCardApiUseCase.
   */
  public static DeleteSavedCardApiUseCase provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources, SharedPreferencesRepository navigation) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideDeleteSavedCardApiUseCase(activity, repository, resources, navigation), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeleteSavedCardApiUseCase get() {
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get(), navigationProvider.get());
  }
}
