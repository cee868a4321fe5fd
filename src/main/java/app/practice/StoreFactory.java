/*
 * Supplies the ScoreBoardRequest that the scoreboard model takes as an input. It holds providers
 * for the activity, the API client, the schedulers and the user preferences. get() takes a value
 * from all four and passes them to provideStore, which delegates to
 * DemoGameScoreBoardModule.provideUserGameScoreApi and null-checks the result.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.core2.SharedPreferencesRepository;
import app.network.ApiClient;
import app.network.requests.ScoreBoardRequest;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

public final class StoreFactory implements Factory<ScoreBoardRequest> {
  private final Provider<DemoGameScoreBoardActivity> activityProvider;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<SchedulerProvider> schedulersProvider;
  /**
   * User preferences are also an input to the model and presenter factories, so one
   * SharedPreferencesRepository provider may feed several factories.
   */
  private final Provider<SharedPreferencesRepository> userPrefsProvider;

  public StoreFactory(Provider<DemoGameScoreBoardActivity> activityProvider,
      Provider<ApiClient> apiClientProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<SharedPreferencesRepository> userPrefsProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulersProvider = schedulersProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  public static StoreFactory create(Provider<DemoGameScoreBoardActivity> activityProvider,
      Provider<ApiClient> apiClientProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<SharedPreferencesRepository> userPrefsProvider) {
    return new StoreFactory(activityProvider, apiClientProvider, schedulersProvider, userPrefsProvider);
  }

  /**
   * The parameter named schedulersProvider holds a SchedulerProvider instance that is already
   * resolved, not a javax Provider; it goes to the module unchanged.
   */
  public static ScoreBoardRequest provideStore(DemoGameScoreBoardActivity activity,
      ApiClient apiClient, SchedulerProvider schedulersProvider, SharedPreferencesRepository userPrefs) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideUserGameScoreApi(activity, apiClient, schedulersProvider, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreBoardRequest get() {
    // Arguments are resolved in declaration order: activity, API client, schedulers, then
    // preferences.
    return provideStore(activityProvider.get(), apiClientProvider.get(), schedulersProvider.get(), userPrefsProvider.get());
  }
}
