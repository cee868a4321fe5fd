package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import app.navigation.Navigation;

import app.loader.LoaderNavigation;

/**
 * Takes a Navigation and turns it into a LoaderNavigation through provideLoaderNavigation.
 */
public final class ServiceProviderFactory implements ProvisionFactory<LoaderNavigation> {
  private final InstanceProvider<Navigation> sourceProvider;

  public ServiceProviderFactory(InstanceProvider<Navigation> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static ServiceProviderFactory create(InstanceProvider<Navigation> sourceProvider) {
    return new ServiceProviderFactory(sourceProvider);
  }

  public static LoaderNavigation provideService(Navigation source) {
    // A null from the module is not meant to reach callers. It goes through the same not-null
    // check as the other factories.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideLoaderNavigation(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoaderNavigation get() {
    // Each get() resolves the Navigation again and calls the module again.
    return provideService(sourceProvider.get());
  }
}
