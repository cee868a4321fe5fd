/*
 * Produces a NetworkConnectivityChecker from the SettingsActivity through
 * SettingsModule.provideNetworkState. get() asks the activity provider each time and holds no
 * result. The checker type matches the store argument, the last of the ten values that
 * SettingsViewModelFactory hands to provideSettingsInteractor.
 */
package settings;

import javax.inject.Provider;

import com.lorberix.ui.settings.SettingsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;

public final class SettingsStoreFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<SettingsActivity> activityProvider;

  public SettingsStoreFactory(Provider<SettingsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public NetworkConnectivityChecker get() {
    return provideStore(activityProvider.get());
  }

  public static SettingsStoreFactory create(
      Provider<SettingsActivity> activityProvider) {
    return new SettingsStoreFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideStore(SettingsActivity activity) {
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideNetworkState(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

}
