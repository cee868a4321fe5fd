/*
 * Builds a Navigation for the credits activity: get pulls the activity from the stored provider at
 * call time and hands it to the static provide, which asks
 * CreditsProviders.INSTANCE.provideNavigation and passes the result through
 * checkNotNullWithMessage. Nothing is cached, so every get repeats both steps.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<Navigation> {
  private final Provider<CreditsActivity> activityProvider;

  public ApiServiceFactory(Provider<CreditsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ApiServiceFactory create(Provider<CreditsActivity> activityProvider) {
    return new ApiServiceFactory(activityProvider);
  }

  public static Navigation provide(CreditsActivity activity) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    return provide(activityProvider.get());
  }
}
