package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import app.navigation.Navigation;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

/**
 * Supplies the Navigation for the scoreboard screen, built from the activity by provideNavigation.
 */
public final class ActivityServiceFactory implements ProvisionFactory<Navigation> {
  private final InstanceProvider<DemoGameScoreBoardActivity> activityProvider;

  public ActivityServiceFactory(InstanceProvider<DemoGameScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityServiceFactory create(InstanceProvider<DemoGameScoreBoardActivity> activityProvider) {
    return new ActivityServiceFactory(activityProvider);
  }

  public static Navigation provideActivityService(DemoGameScoreBoardActivity activity) {
    // The module result has to be non-null. It is passed through checkNotNullWithMessage before it
    // is returned.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    // The activity is fetched from its provider on every call, with no caching here.
    return provideActivityService(activityProvider.get());
  }
}
