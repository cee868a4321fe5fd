package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import app.game.NetworkConnectivityChecker;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

/**
 * Provides a NetworkConnectivityChecker. The module method that builds it is named
 * provideNetworkStateUseCase, so search for that name when tracing it.
 */
public final class ActivityDependencyFactory implements ProvisionFactory<NetworkConnectivityChecker> {
  private final InstanceProvider<DemoGameScoreBoardActivity> activityProvider;

  public ActivityDependencyFactory(InstanceProvider<DemoGameScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityDependencyFactory create(InstanceProvider<DemoGameScoreBoardActivity> activityProvider) {
    return new ActivityDependencyFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideActivityDependency(
      DemoGameScoreBoardActivity activity) {
    // A null from the module is checked here with the @Provides message.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideNetworkStateUseCase(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkConnectivityChecker get() {
    // Each call resolves the activity and builds the checker again.
    return provideActivityDependency(activityProvider.get());
  }
}
