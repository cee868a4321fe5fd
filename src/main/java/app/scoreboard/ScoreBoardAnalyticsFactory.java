package app.scoreboard;

import com.lorberix.ui.scoreboard.ScoreBoardActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kk.a_2;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Supplies FirebaseAnalytics from the activity. The module method is named getAnalytics, not
 * provideAnalytics.
 */
public final class ScoreBoardAnalyticsFactory implements c_2<FirebaseAnalytics> {
  private final a_2<ScoreBoardActivity> activityProvider;

  public ScoreBoardAnalyticsFactory(a_2<ScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ScoreBoardAnalyticsFactory create(a_2<ScoreBoardActivity> activityProvider) {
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
