/*
 * Supplies a NetworkConnectivityChecker. get() reads an EarningsActivity from its provider, and
 * the static provideRepository passes it to EarningsModule.provideNetworkStateUseCase, returning
 * the module's result after Preconditions.checkNotNullWithMessage.
 */
package app.cashout;

import app.game.NetworkConnectivityChecker;
import com.lorberix.ui.earnings.EarningsActivity;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsRepositoryFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<EarningsActivity> activityProvider;

  public EarningsRepositoryFactory(Provider<EarningsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static EarningsRepositoryFactory create(Provider<EarningsActivity> activityProvider) {
    return new EarningsRepositoryFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideRepository(EarningsActivity activity) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideNetworkStateUseCase(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call reads the activity provider again and calls the module again, so this factory keeps
   * no checker of its own.
   */
  @Override
  public NetworkConnectivityChecker get() {
    return provideRepository(activityProvider.get());
  }
}
