/*
 * Converts one Navigation into a LoaderNavigation. get() reads the Navigation provider, and
 * provideSource passes it to CreditsShopGoogleModule.provideNavigator and checks the result with
 * checkNotNullWithMessage. Unlike the other credits-shop factories it takes no activity, only the
 * Navigation type that CreditsShopClientFactory supplies.
 */
package app.credits.ui;

import app.base.LoaderNavigation;
import app.navigation.Navigation;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;

public final class SourceProviderFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> sourceProvider;

  public SourceProviderFactory(Provider<Navigation> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static SourceProviderFactory create(Provider<Navigation> sourceProvider) {
    return new SourceProviderFactory(sourceProvider);
  }

  public static LoaderNavigation provideSource(Navigation source) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideNavigator(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoaderNavigation get() {
    return provideSource(sourceProvider.get());
  }
}
