package app.scoreboard;

import app.navigation.Navigation;
import com.lorberix.ui.scoreboard.ScoreBoardActivity;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Despite its name, this supplies a Navigation built from the ScoreBoardActivity via
 * ScoreBoardModule.provideNavigation.
 */
public final class ScoreBoardClientFactory implements c_2<Navigation> {
  private final Provider<ScoreBoardActivity> activityProvider;

  public ScoreBoardClientFactory(Provider<ScoreBoardActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ScoreBoardClientFactory create(Provider<ScoreBoardActivity> activityProvider) {
    return new ScoreBoardClientFactory(activityProvider);
  }

  public static Navigation provideClient(ScoreBoardActivity activity) {
    return e_2.c(
        ScoreBoardModule.provideNavigation(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    // The activity provider is asked again on every call.
    return provideClient(activityProvider.get());
  }
}
