/*
 * Last step in building the select-account presenter. It combines a Navigation, a
 * LoaderNavigation, an AccountModel and a SelectAccountView through
 * SelectAccountModule.providePresenter. Each input comes from a factory in this package: the
 * dependency, router, state and navigator factories. SelectAccountActivityInjector.injectPresenter
 * then stores the result in the activity. Field names follow the parameter names of
 * providePresenter, not the types they carry.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

import app.base.LoaderNavigation;

import javax.inject.Provider;

public final class SelectAccountPresenterProvider implements Factory<SelectAccountPresenter> {

  private final Provider<Navigation> dependencyProvider;

  /**
   * Carries the LoaderNavigation that SelectAccountRouterFactory derives from a Navigation.
   */
  private final Provider<LoaderNavigation> routerProvider;

  /**
   * Carries the AccountModel that SelectAccountStateFactory builds from the two request use cases
   * and the connectivity checker.
   */
  private final Provider<AccountModel> stateProvider;

  private final Provider<SelectAccountView> navigatorProvider;

  public SelectAccountPresenterProvider(Provider<Navigation> dependencyProvider,
      Provider<LoaderNavigation> routerProvider, Provider<AccountModel> stateProvider,
      Provider<SelectAccountView> navigatorProvider) {
    this.dependencyProvider = dependencyProvider;
    this.routerProvider = routerProvider;
    this.stateProvider = stateProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static SelectAccountPresenterProvider create(Provider<Navigation> dependencyProvider,
      Provider<LoaderNavigation> routerProvider, Provider<AccountModel> stateProvider,
      Provider<SelectAccountView> navigatorProvider) {
    return new SelectAccountPresenterProvider(dependencyProvider, routerProvider, stateProvider,
        navigatorProvider);
  }

  public static SelectAccountPresenter providePresenter(Navigation dependency, LoaderNavigation router,
      AccountModel state, SelectAccountView navigator) {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.providePresenter(dependency, router, state, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SelectAccountPresenter get() {
    // Resolves the four providers left to right in parameter order on every call. So every
    // dependency chain behind them runs again for each presenter that is built.
    return providePresenter(dependencyProvider.get(), routerProvider.get(), stateProvider.get(), navigatorProvider.get());
  }
}
