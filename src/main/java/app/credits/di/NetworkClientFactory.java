/*
 * Turns a Navigation into a LoaderNavigation. get takes a Navigation, the type ApiServiceFactory
 * builds from the credits activity, from the stored provider. It passes it via the static provide
 * to CreditsProviders.INSTANCE.provideLoaderNavigation, and the result goes through
 * checkNotNullWithMessage. CreditsComponentFactory reads this result type through
 * networkClientProvider.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import app.base.LoaderNavigation;

import javax.inject.Provider;

public final class NetworkClientFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> apiServiceProvider;

  public NetworkClientFactory(Provider<Navigation> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static NetworkClientFactory create(Provider<Navigation> apiServiceProvider) {
    return new NetworkClientFactory(apiServiceProvider);
  }

  public static LoaderNavigation provide(Navigation apiService) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideLoaderNavigation(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoaderNavigation get() {
    return provide(apiServiceProvider.get());
  }
}
