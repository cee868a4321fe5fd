/*
 * Obtains the settings screen's Navigation from the SettingsActivity via
 * SettingsModule.provideFragmentNavigation. The activity provider is asked on every get() and
 * nothing is stored, so each call reflects the provider's current activity. The resulting
 * Navigation is what SettingsClientFactory turns into a LoaderNavigation.
 */
package settings;

import javax.inject.Provider;

import com.lorberix.ui.settings.SettingsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

public final class SettingsServiceFactory implements Factory<Navigation> {
  private final Provider<SettingsActivity> activityProvider;

  public SettingsServiceFactory(Provider<SettingsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigation get() {
    return provideService(activityProvider.get());
  }

  public static SettingsServiceFactory create(Provider<SettingsActivity> activityProvider) {
    return new SettingsServiceFactory(activityProvider);
  }

  public static Navigation provideService(SettingsActivity activity) {
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideFragmentNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

}
