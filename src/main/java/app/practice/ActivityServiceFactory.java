/*
 * Supplies Navigation for the scoreboard screen by taking the activity from its provider on each
 * get() and passing it to DemoGameScoreBoardModule.provideNavigation.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.navigation.Navigation;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

public final class ActivityServiceFactory implements Factory<Navigation> {
  private final Provider<DemoGameScoreBoardActivity> activityProvider;

  public ActivityServiceFactory(Provider<DemoGameScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityServiceFactory create(Provider<DemoGameScoreBoardActivity> activityProvider) {
    return new ActivityServiceFactory(activityProvider);
  }

  public static Navigation provideActivityService(DemoGameScoreBoardActivity activity) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    return provideActivityService(activityProvider.get());
  }
}
