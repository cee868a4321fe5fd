/*
 * Creates a SchedulerHolderRepository through
 * CreditsProviders.INSTANCE.provideBuyCreditsApiUseCase. The four providers are saved by the
 * constructor or create and read only inside get, one value each per call in parameter order.
 * Those values go to the static provide, which passes the result through checkNotNullWithMessage.
 * No instance is retained, so each get repeats every provider call.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.core2.SharedPreferencesRepository;
import app.network.requests.SchedulerHolderRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

/**
 * Supplies a SchedulerHolderRepository. Besides the activity, ApiClient and schedulers, it needs
 * SharedPreferencesRepository, which comes from navigationProvider.
 */
public final class CreditsScreenFactory implements Factory<SchedulerHolderRepository> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * The names hide the types: repositoryProvider yields the ApiClient and resourcesProvider the
   * SchedulerProvider.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  private final Provider<SharedPreferencesRepository> navigationProvider;

  public CreditsScreenFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider, Provider<SharedPreferencesRepository> navigationProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.navigationProvider = navigationProvider;
  }

  public static CreditsScreenFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider,
      Provider<SharedPreferencesRepository> navigationProvider) {
    return new CreditsScreenFactory(activityProvider, repositoryProvider, resourcesProvider, navigationProvider);
  }

  /**
   * Callers that already hold the four objects can call this directly without a factory instance.
   */
  public static SchedulerHolderRepository provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources, SharedPreferencesRepository navigation) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideBuyCreditsApiUseCase(activity, repository, resources, navigation), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SchedulerHolderRepository get() {
    // Arguments are evaluated left to right, so the activity provider is asked first and the
    // preferences provider last.
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get(), navigationProvider.get());
  }
}
