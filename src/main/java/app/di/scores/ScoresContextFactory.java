package app.di.scores;

import app.navigation.Navigation;
import com.lorberix.ui.scores.ScoresActivity;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Derives the Navigation from ScoresActivity. ScoresDataFactory and ScoresModelFactory both take
 * it as an input.
 */
public final class ScoresContextFactory implements c_2<Navigation> {
  private final Provider<ScoresActivity> activityProvider;

  public ScoresContextFactory(Provider<ScoresActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * The activity is looked up on each call, so the result follows whatever the provider returns
   * then.
   */
  @Override
  public Navigation get() {
    return provideContext(activityProvider.get());
  }

  public static ScoresContextFactory create(Provider<ScoresActivity> activityProvider) {
    return new ScoresContextFactory(activityProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideNavigation(ScoresActivity)}.
   */
  public static Navigation provideContext(ScoresActivity activity) {
    return e_2.c(ScoresFactory.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
