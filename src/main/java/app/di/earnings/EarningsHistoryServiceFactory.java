package app.di.earnings;

import app.game.NetworkConnectivityChecker;
import com.lorberix.ui.earningsHistory.EarningsHistoryActivity;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Derives the NetworkConnectivityChecker from the activity. EarningsHistoryRepositoryFactory takes
 * this type as its second input.
 */
public final class EarningsHistoryServiceFactory implements c_2<NetworkConnectivityChecker> {
  private final Provider<EarningsHistoryActivity> activityProvider;

  public EarningsHistoryServiceFactory(Provider<EarningsHistoryActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * Looks up the activity on every call and builds through the module again.
   */
  @Override
  public NetworkConnectivityChecker get() {
    return provideService(activityProvider.get());
  }

  public static EarningsHistoryServiceFactory create(
      Provider<EarningsHistoryActivity> activityProvider) {
    return new EarningsHistoryServiceFactory(activityProvider);
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideNetworkStateUseCase(EarningsHistoryActivity)}.
   */
  public static NetworkConnectivityChecker provideService(EarningsHistoryActivity activity) {
    return e_2.c(EarningsHistoryModule.provideNetworkStateUseCase(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
