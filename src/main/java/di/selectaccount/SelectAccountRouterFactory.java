/*
 * Turns a Navigation into the LoaderNavigation that the select-account presenter needs. It does
 * this through SelectAccountModule.provideLoaderNavigation. The Navigation comes from a provider,
 * and in this package SelectAccountDependencyFactory supplies that type.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;

import app.base.LoaderNavigation;

import javax.inject.Provider;

import app.navigation.Navigation;

public final class SelectAccountRouterFactory implements Factory<LoaderNavigation> {

  private final Provider<Navigation> dependencyProvider;

  public SelectAccountRouterFactory(Provider<Navigation> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static SelectAccountRouterFactory create(Provider<Navigation> dependencyProvider) {
    return new SelectAccountRouterFactory(dependencyProvider);
  }

  public static LoaderNavigation provideRouter(Navigation dependency) {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.provideLoaderNavigation(dependency), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoaderNavigation get() {
    // Asks for the Navigation again on every call, so each LoaderNavigation is built from whatever
    // Navigation the provider returns at that moment.
    return provideRouter(dependencyProvider.get());
  }
}
