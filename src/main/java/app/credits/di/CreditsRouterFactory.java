/*
 * Creates a PayWithBankUseCase each time get runs. The four providers stored at construction are
 * read then, in the order activity, ApiClient, SchedulerProvider, SharedPreferencesRepository.
 * Their values go through the static provide to
 * CreditsProviders.INSTANCE.provideCreditFromBankApiUseCase, and the result passes through
 * checkNotNullWithMessage before it is returned. No instance is held here, so any reuse of the use
 * case is up to the providers or the caller.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.core2.SharedPreferencesRepository;
import app.network.requests.PayWithBankUseCase;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

/**
 * Supplies a PayWithBankUseCase through provideCreditFromBankApiUseCase. It uses SharedPreferencesRepository from
 * navigationProvider alongside the activity, ApiClient and schedulers.
 */
public final class CreditsRouterFactory implements Factory<PayWithBankUseCase> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * repositoryProvider gives the ApiClient and resourcesProvider the SchedulerProvider; the names
   * do not reflect the types.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  private final Provider<SharedPreferencesRepository> navigationProvider;

  public CreditsRouterFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider, Provider<SharedPreferencesRepository> navigationProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.navigationProvider = navigationProvider;
  }

  public static CreditsRouterFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider,
      Provider<SharedPreferencesRepository> navigationProvider) {
    return new CreditsRouterFactory(activityProvider, repositoryProvider, resourcesProvider, navigationProvider);
  }

  /**
   * Static entry point for callers that already hold all four objects; none of the factory's
   * fields is used.
   */
  public static PayWithBankUseCase provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources, SharedPreferencesRepository navigation) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideCreditFromBankApiUseCase(activity, repository, resources, navigation), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PayWithBankUseCase get() {
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get(), navigationProvider.get());
  }
}
