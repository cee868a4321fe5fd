/*
 * Turns a Navigation into a LoaderNavigation through GameStatsModule.provideClient. get() asks the
 * Navigation provider anew on every call and keeps nothing between calls. The static provideClient
 * lets a caller that already holds a Navigation, such as one built by GameStatsServiceFactory,
 * skip the provider entirely.
 */
package app.gamestats;

import javax.inject.Provider;

import app.base.LoaderNavigation;
import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

public final class GameStatsClientFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> serviceProvider;

  public GameStatsClientFactory(Provider<Navigation> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LoaderNavigation get() {
    return provideClient(serviceProvider.get());
  }

  public static GameStatsClientFactory create(Provider<Navigation> serviceProvider) {
    return new GameStatsClientFactory(serviceProvider);
  }

  public static LoaderNavigation provideClient(Navigation service) {
    return Preconditions.checkNotNullWithMessage(GameStatsModule.provideClient(service), "Cannot return null from a non-@Nullable @Provides method");
  }

}
