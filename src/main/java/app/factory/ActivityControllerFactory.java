/*
 * Produces a PlatformDetector for the HomeActivity. get() fetches the activity from its Provider
 * at call time. provideActivityController then passes it to HomeModule.providePlatformResolver and
 * applies the null check with its message to what comes back.
 */
package app.factory;

import app.dialogs.PlatformDetector;
import app.di2.Factory;
import app.di2.Preconditions;
import com.lorberix.ui.home.HomeActivity;
import javax.inject.Provider;

public final class ActivityControllerFactory implements Factory<PlatformDetector> {
  private final Provider<HomeActivity> activityProvider;

  public ActivityControllerFactory(Provider<HomeActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityControllerFactory create(Provider<HomeActivity> activityProvider) {
    return new ActivityControllerFactory(activityProvider);
  }

  public static PlatformDetector provideActivityController(HomeActivity activity) {
    return Preconditions.checkNotNullWithMessage(HomeModule.providePlatformResolver(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlatformDetector get() {
    // Nothing is cached: each call asks the activity provider again and calls HomeModule again.
    return provideActivityController(activityProvider.get());
  }
}
