/*
 * Supplies a Navigation built from the HomeActivity. get() takes the activity from the stored
 * Provider on each call and passes it to provideActivityBinding, which delegates to
 * HomeModule.provideNavigation and null-checks the result before returning it.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import com.lorberix.ui.home.HomeActivity;
import javax.inject.Provider;

public final class ActivityBindingFactory implements Factory<Navigation> {
  private final Provider<HomeActivity> activityProvider;

  public ActivityBindingFactory(Provider<HomeActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityBindingFactory create(Provider<HomeActivity> activityProvider) {
    return new ActivityBindingFactory(activityProvider);
  }

  /**
   * Static, so a caller that already holds the activity can get the Navigation without a factory
   * instance, and the null check still applies.
   */
  public static Navigation provideActivityBinding(HomeActivity activity) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    return provideActivityBinding(activityProvider.get());
  }
}
