/*
 * Supplies LoaderNavigation from an existing Navigation: get() takes the Navigation from its
 * provider, and provideService passes it to DemoGameScoreBoardModule.provideLoaderNavigation and
 * rejects a null result.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.navigation.Navigation;

import app.base.LoaderNavigation;

public final class ServiceProviderFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> sourceProvider;

  public ServiceProviderFactory(Provider<Navigation> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static ServiceProviderFactory create(Provider<Navigation> sourceProvider) {
    return new ServiceProviderFactory(sourceProvider);
  }

  /**
   * The Navigation is the only input, so the result depends only on what the source provider
   * yields.
   */
  public static LoaderNavigation provideService(Navigation source) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideLoaderNavigation(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoaderNavigation get() {
    return provideService(sourceProvider.get());
  }
}
