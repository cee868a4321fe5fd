/*
 * Supplies the FirebaseAnalytics instance for the scoreboard screen from the activity: get() takes
 * the activity from its provider, and provideFirebaseAnalytics forwards it to
 * DemoGameScoreBoardModule.provideFirebaseAnalytics.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<DemoGameScoreBoardActivity> activityProvider;

  public FirebaseAnalyticsFactory(Provider<DemoGameScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static FirebaseAnalyticsFactory create(Provider<DemoGameScoreBoardActivity> activityProvider) {
    return new FirebaseAnalyticsFactory(activityProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(DemoGameScoreBoardActivity activity) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideFirebaseAnalytics(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(activityProvider.get());
  }
}
