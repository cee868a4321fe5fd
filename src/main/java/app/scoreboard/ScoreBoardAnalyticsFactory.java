package app.scoreboard;

import com.lorberix.ui.scoreboard.ScoreBoardActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Supplies FirebaseAnalytics from the activity. The module method is named getAnalytics, not
 * provideAnalytics.
 */
public final class ScoreBoardAnalyticsFactory implements c_2<FirebaseAnalytics> {
  private final Provider<ScoreBoardActivity> activityProvider;

  public ScoreBoardAnalyticsFactory(Provider<ScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ScoreBoardAnalyticsFactory create(Provider<ScoreBoardActivity> activityProvider) {
    return new ScoreBoardAnalyticsFactory(activityProvider);
  }

  public static FirebaseAnalytics provideAnalytics(ScoreBoardActivity activity) {
    return e_2.c(
        ScoreBoardModule.getAnalytics(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseAnalytics get() {
    // The activity provider is asked again on every call.
    return provideAnalytics(activityProvider.get());
  }
}
