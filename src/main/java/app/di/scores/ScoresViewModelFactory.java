package app.di.scores;

import app.core2.UserPrefs;
import app.network.ApiClient;
import app.network.requests.HighScoresRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.scores.ScoresActivity;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds the HighScoresRepository. Its inputs match ScoresPresenterFactory, and only the module
 * method differs.
 */
public final class ScoresViewModelFactory implements c_2<HighScoresRepository> {
  private final Provider<ScoresActivity> activityProvider;

  private final Provider<ApiClient> storeProvider;

  private final Provider<SchedulerProvider> cacheProvider;

  private final Provider<UserPrefs> resultsProvider;

  public ScoresViewModelFactory(Provider<ScoresActivity> activityProvider,
      Provider<ApiClient> storeProvider, Provider<SchedulerProvider> cacheProvider,
      Provider<UserPrefs> resultsProvider) {
    this.activityProvider = activityProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.resultsProvider = resultsProvider;
  }

  /**
   * Each call resolves the activity, ApiClient, SchedulerProvider and UserPrefs again, in that
   * order.
   */
  @Override
  public HighScoresRepository get() {
    return provideViewModel(activityProvider.get(), storeProvider.get(), cacheProvider.get(), resultsProvider.get());
  }

  public static ScoresViewModelFactory create(
      Provider<ScoresActivity> activityProvider, Provider<ApiClient> storeProvider,
      Provider<SchedulerProvider> cacheProvider, Provider<UserPrefs> resultsProvider) {
    return new ScoresViewModelFactory(activityProvider, storeProvider, cacheProvider, resultsProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideHighScoreUseCase(ScoresActivity, ApiClient, SchedulerProvider, UserPrefs)}.
   */
  public static HighScoresRepository provideViewModel(ScoresActivity activity,
      ApiClient apiClient, SchedulerProvider scheduler, UserPrefs userPrefs) {
    // This is a pass-through to provideHighScoreUseCase, with the arguments in the same order.
    return e_2.c(ScoresFactory.provideHighScoreUseCase(activity, apiClient, scheduler, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
