/*
 * Supplies a Navigation for the rate-us screen. The RateUsActivity from the provider goes to
 * RateUsModule.provideNavigation, and the result passes through checkNotNullWithMessage.
 * Navigation is also the type RateUsQuintFactory takes in its fourth slot.
 */
package app.rateus.di;

import com.lorberix.ui.rateus.RateUsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;

public final class RateUsProviderFactory implements Factory<Navigation> {
  private final Provider<RateUsActivity> activityProvider;

  public RateUsProviderFactory(Provider<RateUsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static RateUsProviderFactory create(Provider<RateUsActivity> activityProvider) {
    return new RateUsProviderFactory(activityProvider);
  }

  public static Navigation provideRateUsSource(RateUsActivity activity) {
    return Preconditions.checkNotNullWithMessage(RateUsModule.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    // Each call reads the activity provider again.
    return provideRateUsSource(activityProvider.get());
  }
}
