package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import app.core2.UserPrefs;
import app.network.ApiClient;
import app.network.requests.ScoreBoardRequest;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

/**
 * Supplies the ScoreBoardRequest, built by provideUserGameScoreApi from the activity, API client,
 * schedulers and user preferences.
 */
public final class StoreFactory implements ProvisionFactory<ScoreBoardRequest> {
  private final InstanceProvider<DemoGameScoreBoardActivity> activityProvider;
  private final InstanceProvider<ApiClient> apiClientProvider;
  private final InstanceProvider<SchedulerProvider> schedulersProvider;
  private final InstanceProvider<UserPrefs> userPrefsProvider;

  public StoreFactory(InstanceProvider<DemoGameScoreBoardActivity> activityProvider,
      InstanceProvider<ApiClient> apiClientProvider, InstanceProvider<SchedulerProvider> schedulersProvider,
      InstanceProvider<UserPrefs> userPrefsProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulersProvider = schedulersProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  public static StoreFactory create(InstanceProvider<DemoGameScoreBoardActivity> activityProvider,
      InstanceProvider<ApiClient> apiClientProvider, InstanceProvider<SchedulerProvider> schedulersProvider,
      InstanceProvider<UserPrefs> userPrefsProvider) {
    return new StoreFactory(activityProvider, apiClientProvider, schedulersProvider, userPrefsProvider);
  }

  public static ScoreBoardRequest provideStore(DemoGameScoreBoardActivity activity,
      ApiClient apiClient, SchedulerProvider schedulersProvider, UserPrefs userPrefs) {
    // The parameter named schedulersProvider is a SchedulerProvider value, third in the argument
    // list. The module result is checked for null before it is returned.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideUserGameScoreApi(activity, apiClient, schedulersProvider, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreBoardRequest get() {
    // The four providers are resolved in parameter order on every call, so the request is asked of
    // the module each time.
    return provideStore(activityProvider.get(), apiClientProvider.get(), schedulersProvider.get(), userPrefsProvider.get());
  }
}
