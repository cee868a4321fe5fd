package app.di.scores;

import app.core2.UserPrefs;
import app.network.ApiClient;
import app.network.requests.AverageScoreRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.scores.ScoresActivity;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds the AverageScoreRepository for the scores screen. It takes the same four inputs as
 * ScoresViewModelFactory but goes through provideAvgScoreUseCase.
 */
public final class ScoresPresenterFactory implements c_2<AverageScoreRepository> {
  private final Provider<ScoresActivity> activityProvider;

  private final Provider<ApiClient> storeProvider;

  private final Provider<SchedulerProvider> cacheProvider;

  private final Provider<UserPrefs> resultsProvider;

  public ScoresPresenterFactory(Provider<ScoresActivity> activityProvider,
      Provider<ApiClient> storeProvider, Provider<SchedulerProvider> cacheProvider,
      Provider<UserPrefs> resultsProvider) {
    this.activityProvider = activityProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.resultsProvider = resultsProvider;
  }

  /**
   * All four providers are resolved on each call, left to right, and no instance is kept.
   */
  @Override
  public AverageScoreRepository get() {
    return providePresenter(activityProvider.get(), storeProvider.get(), cacheProvider.get(), resultsProvider.get());
  }

  public static ScoresPresenterFactory create(
      Provider<ScoresActivity> activityProvider, Provider<ApiClient> storeProvider,
      Provider<SchedulerProvider> cacheProvider, Provider<UserPrefs> resultsProvider) {
    return new ScoresPresenterFactory(activityProvider, storeProvider, cacheProvider, resultsProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideAvgScoreUseCase(ScoresActivity, ApiClient, SchedulerProvider, UserPrefs)}.
   */
  public static AverageScoreRepository providePresenter(ScoresActivity activity,
      ApiClient apiClient, SchedulerProvider scheduler, UserPrefs userPrefs) {
    // Static so the value can be built without providers, given all four arguments.
    return e_2.c(ScoresFactory.provideAvgScoreUseCase(activity, apiClient, scheduler, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
