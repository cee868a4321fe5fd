package app.di.earnings;

import app.navigation.Navigation;
import com.lorberix.ui.earningsHistory.EarningsHistoryActivity;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Turns the EarningsHistoryActivity into the Navigation taken by both EarningsHistoryDataFactory
 * and EarningsHistoryModelFactory.
 */
public final class EarningsHistoryContextFactory implements c_2<Navigation> {
  private final Provider<EarningsHistoryActivity> activityProvider;

  public EarningsHistoryContextFactory(Provider<EarningsHistoryActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * Resolves the activity each time, so the result follows whichever activity the provider hands
   * out then.
   */
  @Override
  public Navigation get() {
    return provideContext(activityProvider.get());
  }

  public static EarningsHistoryContextFactory create(Provider<EarningsHistoryActivity> activityProvider) {
    return new EarningsHistoryContextFactory(activityProvider);
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideNavigation(EarningsHistoryActivity)}.
   */
  public static Navigation provideContext(EarningsHistoryActivity activity) {
    return e_2.c(EarningsHistoryModule.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
