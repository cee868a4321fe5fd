package app.di.earnings;

import app.countries.CountryRepository;
import app.network.ApiClient;
import app.network.requests.EarningHistoryRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.earningsHistory.EarningsHistoryActivity;
import kk.a_2;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds the EarningHistoryRepository for the earnings history screen from the activity,
 * ApiClient, SchedulerProvider and CountryRepository. Holds no instance, so each get() goes
 * through the module again.
 */
public final class EarningsHistoryPresenterFactory implements c_2<EarningHistoryRepository> {
  private final a_2<EarningsHistoryActivity> activityProvider;

  private final a_2<ApiClient> storeProvider;

  private final a_2<SchedulerProvider> cacheProvider;

  private final a_2<CountryRepository> clientProvider;

  public EarningsHistoryPresenterFactory(a_2<EarningsHistoryActivity> activityProvider,
      a_2<ApiClient> storeProvider, a_2<SchedulerProvider> cacheProvider,
      a_2<CountryRepository> clientProvider) {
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
      a_2<EarningsHistoryActivity> activityProvider, a_2<ApiClient> storeProvider,
      a_2<SchedulerProvider> cacheProvider, a_2<CountryRepository> clientProvider) {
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
