/*
 * Supplies a Navigation for the earnings screen. get() reads an EarningsActivity from its
 * provider, and the static provideLogger hands it to EarningsModule.provideNavigation and passes
 * the result through Preconditions.checkNotNullWithMessage.
 */
package app.cashout;

import app.navigation.Navigation;
import com.lorberix.ui.earnings.EarningsActivity;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsLoggerFactory implements Factory<Navigation> {
  private final Provider<EarningsActivity> activityProvider;

  /**
   * Keeps the provider unread, so the activity is only requested when get() runs.
   */
  public EarningsLoggerFactory(Provider<EarningsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static EarningsLoggerFactory create(Provider<EarningsActivity> activityProvider) {
    return new EarningsLoggerFactory(activityProvider);
  }

  public static Navigation provideLogger(EarningsActivity activity) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideNavigation(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    return provideLogger(activityProvider.get());
  }
}
