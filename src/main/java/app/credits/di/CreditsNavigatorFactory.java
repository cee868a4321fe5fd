/*
 * Produces a CardListingRepository on each get. At that moment the activity, ApiClient,
 * SchedulerProvider and SharedPreferencesRepository are taken from their providers, in that order.
 * They are passed through the static provide to
 * CreditsProviders.INSTANCE.provideGetCardListingsApiUseCase, and the result goes through
 * checkNotNullWithMessage before return. The providers are fixed at construction and nothing is
 * cached, so each get costs one call to every provider.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.core2.SharedPreferencesRepository;
import app.network.requests.CardListingRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

/**
 * Supplies a CardListingRepository through provideGetCardListingsApiUseCase. It uses SharedPreferencesRepository
 * from navigationProvider besides the activity, ApiClient and schedulers.
 */
public final class CreditsNavigatorFactory implements Factory<CardListingRepository> {
  private final Provider<CreditsActivity> activityProvider;

  /**
   * Despite the names, repositoryProvider supplies the ApiClient and resourcesProvider the
   * SchedulerProvider.
   */
  private final Provider<ApiClient> repositoryProvider;

  private final Provider<SchedulerProvider> resourcesProvider;

  private final Provider<SharedPreferencesRepository> navigationProvider;

  public CreditsNavigatorFactory(Provider<CreditsActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider, Provider<SharedPreferencesRepository> navigationProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.navigationProvider = navigationProvider;
  }

  public static CreditsNavigatorFactory create(Provider<CreditsActivity> activityProvider,
      Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> resourcesProvider,
      Provider<SharedPreferencesRepository> navigationProvider) {
    return new CreditsNavigatorFactory(activityProvider, repositoryProvider, resourcesProvider, navigationProvider);
  }

  /**
   * Lets callers build the repository from objects they already hold, skipping the providers; the
   * same checkNotNullWithMessage step applies.
   */
  public static CardListingRepository provide(CreditsActivity activity, ApiClient repository,
      SchedulerProvider resources, SharedPreferencesRepository navigation) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideGetCardListingsApiUseCase(activity, repository, resources, navigation), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CardListingRepository get() {
    return provide(activityProvider.get(), repositoryProvider.get(), resourcesProvider.get(), navigationProvider.get());
  }
}
