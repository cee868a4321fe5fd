package app.scoreboard;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.countries.CountryRepository;
import app.core2.RemoteConfigRepository;
import app.core2.UserPrefs;
import app.game.DelayedCompletableFactory;
import app.network.requests.ScoreBoardRequest;

import kk.a_2;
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
  private final a_2<DelayedCompletableFactory> sessionProvider;

  private final a_2<ScoreBoardRequest> presenterProvider;

  private final a_2<FirebaseAnalytics> analyticsProvider;

  private final a_2<CountryRepository> settingsProvider;

  private final a_2<UserPrefs> repositoryProvider;

  private final a_2<RemoteConfigRepository> configProvider;

  public ScoreBoardRepositoryFactory(a_2<DelayedCompletableFactory> sessionProvider,
      a_2<ScoreBoardRequest> presenterProvider,
      a_2<FirebaseAnalytics> analyticsProvider, a_2<CountryRepository> settingsProvider,
      a_2<UserPrefs> repositoryProvider,
      a_2<RemoteConfigRepository> configProvider) {
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  public static ScoreBoardRepositoryFactory create(
      a_2<DelayedCompletableFactory> sessionProvider,
      a_2<ScoreBoardRequest> presenterProvider,
      a_2<FirebaseAnalytics> analyticsProvider, a_2<CountryRepository> settingsProvider,
      a_2<UserPrefs> repositoryProvider,
      a_2<RemoteConfigRepository> configProvider) {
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
