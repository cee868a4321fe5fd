/*
 * Builds the scoreboard request object from four values: the activity, an API client, schedulers
 * and stored preferences. The constructor only keeps the providers. get() reads them left to right
 * on each call and passes them to the static providePresenter, which calls the module and runs the
 * result through Preconditions.checkNotNullWithMessage. ScoreBoardRepositoryFactory takes a
 * request of this type as the second input to the scoreboard model.
 */
package app.scoreboard;

import app.core2.SharedPreferencesRepository;
import app.network.ApiClient;
import app.network.requests.ScoreBoardRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.scoreboard.ScoreBoardActivity;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

/**
 * Despite its name, this supplies a ScoreBoardRequest via ScoreBoardModule.provideGameScoreApi.
 * Unlike the earnings request factories, it also takes SharedPreferencesRepository.
 */
public final class ScoreBoardPresenterFactory implements Factory<ScoreBoardRequest> {
  /**
   * On each get() call the activity is read before the other three, because Java evaluates
   * arguments left to right.
   */
  private final Provider<ScoreBoardActivity> activityProvider;

  /**
   * sessionProvider holds the ApiClient, and repositoryProvider holds SharedPreferencesRepository.
   */
  private final Provider<ApiClient> sessionProvider;

  private final Provider<SchedulerProvider> settingsProvider;

  private final Provider<SharedPreferencesRepository> repositoryProvider;

  /**
   * The parameter order here is activity, client, schedulers, preferences, the same as in create
   * and providePresenter, so positional callers must keep it.
   */
  public ScoreBoardPresenterFactory(Provider<ScoreBoardActivity> activityProvider,
      Provider<ApiClient> sessionProvider, Provider<SchedulerProvider> settingsProvider,
      Provider<SharedPreferencesRepository> repositoryProvider) {
    this.activityProvider = activityProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static ScoreBoardPresenterFactory create(
      Provider<ScoreBoardActivity> activityProvider, Provider<ApiClient> sessionProvider,
      Provider<SchedulerProvider> settingsProvider, Provider<SharedPreferencesRepository> repositoryProvider) {
    return new ScoreBoardPresenterFactory(activityProvider, sessionProvider, settingsProvider, repositoryProvider);
  }

  /**
   * The argument order is activity, ApiClient, SchedulerProvider, SharedPreferencesRepository, matching
   * provideGameScoreApi.
   */
  public static ScoreBoardRequest providePresenter(ScoreBoardActivity activity,
      ApiClient session, SchedulerProvider settings, SharedPreferencesRepository repository) {
    return Preconditions.checkNotNullWithMessage(
        ScoreBoardModule.provideGameScoreApi(activity, session, settings, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No instance is cached, so each call reaches provideGameScoreApi again with freshly provided
   * values.
   */
  @Override
  public ScoreBoardRequest get() {
    return providePresenter(activityProvider.get(), sessionProvider.get(), settingsProvider.get(), repositoryProvider.get());
  }
}
