package app.scoreboard;

import app.core2.UserPrefs;
import app.network.ApiClient;
import app.network.requests.ScoreBoardRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.scoreboard.ScoreBoardActivity;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Despite its name, this supplies a ScoreBoardRequest via ScoreBoardModule.provideGameScoreApi.
 * Unlike the earnings request factories, it also takes UserPrefs.
 */
public final class ScoreBoardPresenterFactory implements c_2<ScoreBoardRequest> {
  private final Provider<ScoreBoardActivity> activityProvider;

  /**
   * sessionProvider holds the ApiClient, and repositoryProvider holds UserPrefs.
   */
  private final Provider<ApiClient> sessionProvider;

  private final Provider<SchedulerProvider> settingsProvider;

  private final Provider<UserPrefs> repositoryProvider;

  public ScoreBoardPresenterFactory(Provider<ScoreBoardActivity> activityProvider,
      Provider<ApiClient> sessionProvider, Provider<SchedulerProvider> settingsProvider,
      Provider<UserPrefs> repositoryProvider) {
    this.activityProvider = activityProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ScoreBoardPresenterFactory create(
      Provider<ScoreBoardActivity> activityProvider, Provider<ApiClient> sessionProvider,
      Provider<SchedulerProvider> settingsProvider, Provider<UserPrefs> repositoryProvider) {
    return new ScoreBoardPresenterFactory(activityProvider, sessionProvider, settingsProvider, repositoryProvider);
  }

  /**
   * The argument order is activity, ApiClient, SchedulerProvider, UserPrefs, matching
   * provideGameScoreApi.
   */
  public static ScoreBoardRequest providePresenter(ScoreBoardActivity activity,
      ApiClient session, SchedulerProvider settings, UserPrefs repository) {
    return e_2.c(
        ScoreBoardModule.provideGameScoreApi(activity, session, settings, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreBoardRequest get() {
    // All four providers are asked again on every call.
    return providePresenter(activityProvider.get(), sessionProvider.get(), settingsProvider.get(), repositoryProvider.get());
  }
}
