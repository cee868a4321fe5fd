/*
 * Supplies a NetworkConnectivityChecker built from the buy-credits activity alone through
 * BuyCreditsModule.createNetworkConnectivityChecker; the activity is looked up only when get runs.
 */
package app.di.buycredits;

import com.lorberix.ui.buy_credits.BuyCreditsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;

public final class BuyCreditsRouterFactory implements Factory<NetworkConnectivityChecker> {

  private final Provider<BuyCreditsActivity> activityProvider;

  public BuyCreditsRouterFactory(Provider<BuyCreditsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public NetworkConnectivityChecker get() {
    return provideRouter(activityProvider.get());
  }

  public static BuyCreditsRouterFactory create(Provider<BuyCreditsActivity> activityProvider) {
    return new BuyCreditsRouterFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideRouter(BuyCreditsActivity activity) {
    // Each call makes a fresh module call, and the result is handed to checkNotNullWithMessage
    // with a message that a null return is not allowed.
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createNetworkConnectivityChecker(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
