/*
 * Supplies a NetworkConnectivityChecker from the activity via
 * CreditsShopGoogleModule.provideNetworkState, with the result passed through
 * checkNotNullWithMessage. Despite the word store in the class and method names, the value is the
 * network checker type that CreditsShopScreenFactory also takes as an input.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;

public final class CreditsShopStoreFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<CreditsShopGoogleActivity> activityProvider;

  public CreditsShopStoreFactory(Provider<CreditsShopGoogleActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static CreditsShopStoreFactory create(Provider<CreditsShopGoogleActivity> activityProvider) {
    return new CreditsShopStoreFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideCreditsStore(CreditsShopGoogleActivity activity) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideNetworkState(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkConnectivityChecker get() {
    // The activity is read and the module called anew on every get().
    return provideCreditsStore(activityProvider.get());
  }
}
