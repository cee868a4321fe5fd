/*
 * Supplies a NetworkConnectivityChecker built from the scoreboard activity: get() takes the
 * activity from the stored provider and hands it to provideActivityDependency, which delegates to
 * DemoGameScoreBoardModule.provideNetworkStateUseCase and null-checks the result.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.game.NetworkConnectivityChecker;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

public final class ActivityDependencyFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<DemoGameScoreBoardActivity> activityProvider;

  public ActivityDependencyFactory(Provider<DemoGameScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityDependencyFactory create(Provider<DemoGameScoreBoardActivity> activityProvider) {
    return new ActivityDependencyFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideActivityDependency(
      DemoGameScoreBoardActivity activity) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideNetworkStateUseCase(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkConnectivityChecker get() {
    // Nothing is cached here, so each call asks the provider for the activity again and calls the
    // module again.
    return provideActivityDependency(activityProvider.get());
  }
}
