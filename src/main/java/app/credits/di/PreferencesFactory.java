/*
 * Supplies a NetworkConnectivityChecker for the credits activity. Each get takes the activity from
 * the stored provider and passes it through the static provide to
 * CreditsProviders.INSTANCE.provideNetworkStateUseCase, then through checkNotNullWithMessage.
 * CreditsScopeFactory takes this type as preferencesProvider; nothing is cached, so repeated gets
 * repeat the call.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import com.lorberix.ui.credits.CreditsActivity;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<CreditsActivity> activityProvider;

  public PreferencesFactory(Provider<CreditsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static PreferencesFactory create(Provider<CreditsActivity> activityProvider) {
    return new PreferencesFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provide(CreditsActivity activity) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideNetworkStateUseCase(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkConnectivityChecker get() {
    return provide(activityProvider.get());
  }
}
