package app.di.earnings;

import app.countries.CountryRepository;
import app.network.ApiClient;
import app.network.requests.EarningHistoryRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.earningsHistory.EarningsHistoryActivity;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds the EarningHistoryRepository for the earnings history screen from the activity,
 * ApiClient, SchedulerProvider and CountryRepository. Holds no instance, so each get() goes
 * through the module again.
 */
public final class EarningsHistoryPresenterFactory implements c_2<EarningHistoryRepository> {
  private final Provider<EarningsHistoryActivity> activityProvider;

  private final Provider<ApiClient> storeProvider;

  private final Provider<SchedulerProvider> cacheProvider;

  private final Provider<CountryRepository> clientProvider;

  public EarningsHistoryPresenterFactory(Provider<EarningsHistoryActivity> activityProvider,
      Provider<ApiClient> storeProvider, Provider<SchedulerProvider> cacheProvider,
      Provider<CountryRepository> clientProvider) {
    this.activityProvider = activityProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Resolves all four providers on every call, left to right in parameter order, before the module
   * method runs.
   */
  @Override
  public EarningHistoryRepository get() {
    return providePresenter(activityProvider.get(), storeProvider.get(), cacheProvider.get(), clientProvider.get());
  }

  /**
   * Same as the constructor, and it leaves the providers unresolved until get().
   */
  public static EarningsHistoryPresenterFactory create(
      Provider<EarningsHistoryActivity> activityProvider, Provider<ApiClient> storeProvider,
      Provider<SchedulerProvider> cacheProvider, Provider<CountryRepository> clientProvider) {
    return new EarningsHistoryPresenterFactory(activityProvider, storeProvider, cacheProvider, clientProvider);
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideEarningsHistoryUseCase(EarningsHistoryActivity,
   * ApiClient, SchedulerProvider, CountryRepository)}.
   */
  public static EarningHistoryRepository providePresenter(EarningsHistoryActivity activity,
      ApiClient apiClient, SchedulerProvider scheduler, CountryRepository countryRepository) {
    // Static so the value can be built without providers, given all four dependencies directly.
    return e_2.c(EarningsHistoryModule.provideEarningsHistoryUseCase(activity, apiClient, scheduler, countryRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
