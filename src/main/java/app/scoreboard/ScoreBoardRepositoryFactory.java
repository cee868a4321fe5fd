package app.scoreboard;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.countries.CountryRepository;
import app.core2.RemoteConfigRepository;
import app.core2.UserPrefs;
import app.game.DelayedCompletableFactory;
import app.network.requests.ScoreBoardRequest;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Despite its name, this supplies a ScoreBoardModel. Its DelayedCompletableFactory and
 * ScoreBoardRequest inputs are the types the settings and presenter factories here produce.
 */
public final class ScoreBoardRepositoryFactory implements c_2<ScoreBoardModel> {
  /**
   * Field names do not match their types. For example, sessionProvider holds
   * DelayedCompletableFactory and presenterProvider holds ScoreBoardRequest. Go by the type.
   */
  private final Provider<DelayedCompletableFactory> sessionProvider;

  private final Provider<ScoreBoardRequest> presenterProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  private final Provider<CountryRepository> settingsProvider;

  private final Provider<UserPrefs> repositoryProvider;

  private final Provider<RemoteConfigRepository> configProvider;

  public ScoreBoardRepositoryFactory(Provider<DelayedCompletableFactory> sessionProvider,
      Provider<ScoreBoardRequest> presenterProvider,
      Provider<FirebaseAnalytics> analyticsProvider, Provider<CountryRepository> settingsProvider,
      Provider<UserPrefs> repositoryProvider,
      Provider<RemoteConfigRepository> configProvider) {
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  public static ScoreBoardRepositoryFactory create(
      Provider<DelayedCompletableFactory> sessionProvider,
      Provider<ScoreBoardRequest> presenterProvider,
      Provider<FirebaseAnalytics> analyticsProvider, Provider<CountryRepository> settingsProvider,
      Provider<UserPrefs> repositoryProvider,
      Provider<RemoteConfigRepository> configProvider) {
    return new ScoreBoardRepositoryFactory(sessionProvider, presenterProvider, analyticsProvider, settingsProvider, repositoryProvider, configProvider);
  }

  /**
   * The parameter order must match ScoreBoardModule.provideModel. All six types differ, so
   * swapping two fails to compile.
   */
  public static ScoreBoardModel provideRepository(DelayedCompletableFactory session,
      ScoreBoardRequest presenter, FirebaseAnalytics analytics, CountryRepository settings,
      UserPrefs repository, RemoteConfigRepository config) {
    return e_2.c(
        ScoreBoardModule.provideModel(session, presenter, analytics, settings, repository, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreBoardModel get() {
    // Every get() asks all six providers again before calling the module.
    return provideRepository(sessionProvider.get(), presenterProvider.get(), analyticsProvider.get(), settingsProvider.get(), repositoryProvider.get(), configProvider.get());
  }
}
