package app.di.scores;

import app.adapter.ViewPagerAdapter;
import com.lorberix.ui.scores.ScoresActivity;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Creates the ViewPagerAdapter from ScoresActivity. ScoresConfigFactory turns that adapter into
 * the ScoresView.
 */
public final class ScoresServiceFactory implements c_2<ViewPagerAdapter> {
  private final Provider<ScoresActivity> activityProvider;

  public ScoresServiceFactory(Provider<ScoresActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * Looks up the activity on every call, and no adapter is kept here.
   */
  @Override
  public ViewPagerAdapter get() {
    return provideService(activityProvider.get());
  }

  public static ScoresServiceFactory create(Provider<ScoresActivity> activityProvider) {
    return new ScoresServiceFactory(activityProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideAdapter(ScoresActivity)}.
   */
  public static ViewPagerAdapter provideService(ScoresActivity activity) {
    return e_2.c(ScoresFactory.provideAdapter(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
