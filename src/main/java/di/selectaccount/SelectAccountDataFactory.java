/*
 * Supplies a NetworkConnectivityChecker for the select-account screen. It takes the activity from
 * its provider and hands it to SelectAccountModule.provideNetworkStateUseCase. The static
 * provideData holds the logic, so callers can use it without a factory instance.
 * SelectAccountStateFactory takes this type as one of its three inputs.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;

import com.lorberix.ui.select_account.SelectAccountActivity;

import javax.inject.Provider;

public final class SelectAccountDataFactory implements Factory<NetworkConnectivityChecker> {

  private final Provider<SelectAccountActivity> activityProvider;

  public SelectAccountDataFactory(Provider<SelectAccountActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static SelectAccountDataFactory create(Provider<SelectAccountActivity> activityProvider) {
    return new SelectAccountDataFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideData(SelectAccountActivity view) {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.provideNetworkStateUseCase(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asks the provider for the activity on each call, so every get goes back to the module method
   * and reuses no earlier result.
   */
  @Override
  public NetworkConnectivityChecker get() {
    return provideData(activityProvider.get());
  }
}
