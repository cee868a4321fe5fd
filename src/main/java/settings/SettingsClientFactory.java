/*
 * Turns a Navigation into a LoaderNavigation via SettingsModule.provideRouter. get() asks its
 * single provider afresh on each call and stores nothing. The static provideClient serves callers
 * that already hold a Navigation, such as one from SettingsServiceFactory.
 */
package settings;

import javax.inject.Provider;

import app.base.LoaderNavigation;
import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

public final class SettingsClientFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> serviceProvider;

  public SettingsClientFactory(Provider<Navigation> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LoaderNavigation get() {
    return provideClient(serviceProvider.get());
  }

  public static SettingsClientFactory create(Provider<Navigation> serviceProvider) {
    return new SettingsClientFactory(serviceProvider);
  }

  public static LoaderNavigation provideClient(Navigation service) {
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideRouter(service), "Cannot return null from a non-@Nullable @Provides method");
  }

}
