package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Builds FirebaseAnalytics from the scoreboard activity through
 * DemoGameScoreBoardModule.provideFirebaseAnalytics.
 */
public final class FirebaseAnalyticsFactory implements ProvisionFactory<FirebaseAnalytics> {
  private final InstanceProvider<DemoGameScoreBoardActivity> activityProvider;

  public FirebaseAnalyticsFactory(InstanceProvider<DemoGameScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static FirebaseAnalyticsFactory create(InstanceProvider<DemoGameScoreBoardActivity> activityProvider) {
    return new FirebaseAnalyticsFactory(activityProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(DemoGameScoreBoardActivity activity) {
    // The module method must not return null. Its result is checked with the message below before
    // it is returned.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideFirebaseAnalytics(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseAnalytics get() {
    // The activity is looked up on every call and the module is asked again, so nothing is cached
    // in this factory.
    return provideFirebaseAnalytics(activityProvider.get());
  }
}
