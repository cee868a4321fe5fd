/*
 * Derives a ViewPagerAdapter from a ScoresActivity. get() resolves the activity and passes it to
 * the static provideService, which calls ScoresFactory.provideAdapter and checks the result for
 * null. ScoresConfigFactory takes a provider of this adapter type.
 */
package app.di.scores;

import app.ui.adapters.ViewPagerAdapter;
import com.lorberix.ui.scores.ScoresActivity;
import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class ScoresServiceFactory implements Factory<ViewPagerAdapter> {
  private final Provider<ScoresActivity> activityProvider;

  public ScoresServiceFactory(Provider<ScoresActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ViewPagerAdapter get() {
    // The activity is resolved again on every call, and no adapter is kept.
    return provideService(activityProvider.get());
  }

  public static ScoresServiceFactory create(Provider<ScoresActivity> activityProvider) {
    return new ScoresServiceFactory(activityProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideAdapter(ScoresActivity)}.
   */
  public static ViewPagerAdapter provideService(ScoresActivity activity) {
    return Preconditions.checkNotNullWithMessage(ScoresFactory.provideAdapter(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
