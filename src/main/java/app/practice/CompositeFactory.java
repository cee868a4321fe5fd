/*
 * Assembles the scoreboard model. The model combines the scoreboard request, analytics, remote
 * config, user preferences, the result sanitizer, the connectivity checker and both
 * result-submission use cases. Each dependency arrives as a Provider, so nothing is resolved until
 * get() runs. get() then takes a value from all eight providers in one pass and passes them to
 * provideComposite, which delegates to DemoGameScoreBoardModule.provideModel and null-checks the
 * result. The constructor, create and provideComposite all list the eight inputs in the same
 * order, which keeps the positional hand-off in get() correct.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core2.RemoteConfigRepository;
import app.core2.SharedPreferencesRepository;

import app.game.GameResultSanitizer;
import app.game.NetworkConnectivityChecker;

import app.network.requests.ScoreBoardRequest;
import app.network.requests.SubmitPracticeGameMultipliedResultApiUseCase;
import app.network.requests.SubmitPracticeGameResultApiUseCase;

public final class CompositeFactory implements Factory<DemoGameScoreBoardModel> {
  private final Provider<ScoreBoardRequest> scoreBoardRequestProvider;
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
  private final Provider<RemoteConfigRepository> remoteConfigProvider;
  private final Provider<SharedPreferencesRepository> userPrefsProvider;
  private final Provider<GameResultSanitizer> sanitizerProvider;
  /**
   * Connectivity checker provider; provideComposite names the matching parameter
   * networkStateUseCase, and both names refer to the same dependency.
   */
  private final Provider<NetworkConnectivityChecker> connectivityProvider;
  private final Provider<SubmitPracticeGameResultApiUseCase> submitApiProvider;
  /**
   * Kept apart from submitApiProvider because the plain and multiplied submission use cases are
   * distinct types and the model receives both.
   */
  private final Provider<SubmitPracticeGameMultipliedResultApiUseCase> submitMultipliedProvider;

  public CompositeFactory(Provider<ScoreBoardRequest> scoreBoardRequestProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider, Provider<SharedPreferencesRepository> userPrefsProvider,
      Provider<GameResultSanitizer> sanitizerProvider,
      Provider<NetworkConnectivityChecker> connectivityProvider,
      Provider<SubmitPracticeGameResultApiUseCase> submitApiProvider,
      Provider<SubmitPracticeGameMultipliedResultApiUseCase> submitMultipliedProvider) {
    this.scoreBoardRequestProvider = scoreBoardRequestProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.sanitizerProvider = sanitizerProvider;
    this.connectivityProvider = connectivityProvider;
    this.submitApiProvider = submitApiProvider;
    this.submitMultipliedProvider = submitMultipliedProvider;
  }

  public static CompositeFactory create(Provider<ScoreBoardRequest> scoreBoardRequestProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider, Provider<SharedPreferencesRepository> userPrefsProvider,
      Provider<GameResultSanitizer> sanitizerProvider,
      Provider<NetworkConnectivityChecker> connectivityProvider,
      Provider<SubmitPracticeGameResultApiUseCase> submitApiProvider,
      Provider<SubmitPracticeGameMultipliedResultApiUseCase> submitMultipliedProvider) {
    return new CompositeFactory(scoreBoardRequestProvider, firebaseAnalyticsProvider, remoteConfigProvider, userPrefsProvider, sanitizerProvider, connectivityProvider, submitApiProvider, submitMultipliedProvider);
  }

  /**
   * Static path for callers that already hold all eight inputs; it adds only the module call and
   * the null check, so any non-null result of provideModel is returned as is.
   */
  public static DemoGameScoreBoardModel provideComposite(ScoreBoardRequest scoreBoardRequest,
      FirebaseAnalytics firebaseAnalytics, RemoteConfigRepository remoteConfig, SharedPreferencesRepository userPrefs,
      GameResultSanitizer sanitizer, NetworkConnectivityChecker networkStateUseCase,
      SubmitPracticeGameResultApiUseCase submitPracticeGameResultApiUseCase,
      SubmitPracticeGameMultipliedResultApiUseCase submissionPracticeGameMultipliedResultApiUseCase) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideModel(scoreBoardRequest, firebaseAnalytics, remoteConfig, userPrefs, sanitizer, networkStateUseCase, submitPracticeGameResultApiUseCase, submissionPracticeGameMultipliedResultApiUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DemoGameScoreBoardModel get() {
    // Providers are called in field order; if one provider's get() throws, the later providers are
    // not called and no model is built.
    return provideComposite(scoreBoardRequestProvider.get(), firebaseAnalyticsProvider.get(), remoteConfigProvider.get(), userPrefsProvider.get(), sanitizerProvider.get(), connectivityProvider.get(), submitApiProvider.get(), submitMultipliedProvider.get());
  }
}
