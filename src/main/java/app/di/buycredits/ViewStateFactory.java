/*
 * Derives a LoaderNavigation from a Navigation by passing the provider's value to
 * BuyCreditsModule.createLoaderNavigation when get is called.
 */
package app.di.buycredits;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.base.LoaderNavigation;
import app.navigation.Navigation;

public final class ViewStateFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> navigationProvider;

  public ViewStateFactory(Provider<Navigation> navigationProvider) {
    this.navigationProvider = navigationProvider;
  }

  @Override
  public LoaderNavigation get() {
    // The Navigation is fetched on each call and nothing is stored, so every get asks the module
    // for a new LoaderNavigation and null-checks it.
    return provideViewState(navigationProvider.get());
  }

  public static ViewStateFactory create(Provider<Navigation> navigationProvider) {
    return new ViewStateFactory(navigationProvider);
  }

  public static LoaderNavigation provideViewState(Navigation navigation) {
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createLoaderNavigation(navigation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
