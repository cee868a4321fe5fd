package app.cashout;

import app.base.LoaderNavigation;
import app.core2.UserPrefs;
import app.navigation.Navigation;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Supplies the EarningsPresenter, which EarningsActivityInjector.setPrimary stores. It combines
 * the view model with the CashOutActivity type that EarningsStaticFactory yields.
 */
public final class EarningsComponentFactory implements c_2<EarningsPresenter> {
  /**
   * Names are swapped relative to types: loggerProvider holds Navigation, clientProvider
   * LoaderNavigation, stateProvider CashOutActivity.
   */
  private final Provider<Navigation> loggerProvider;

  private final Provider<LoaderNavigation> clientProvider;

  private final Provider<EarningsViewModel> sessionProvider;

  private final Provider<CashOutActivity> stateProvider;

  private final Provider<UserPrefs> repositoryProvider;

  public EarningsComponentFactory(Provider<Navigation> loggerProvider,
      Provider<LoaderNavigation> clientProvider, Provider<EarningsViewModel> sessionProvider,
      Provider<CashOutActivity> stateProvider, Provider<UserPrefs> repositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.stateProvider = stateProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static EarningsComponentFactory create(
      Provider<Navigation> loggerProvider, Provider<LoaderNavigation> clientProvider,
      Provider<EarningsViewModel> sessionProvider, Provider<CashOutActivity> stateProvider,
      Provider<UserPrefs> repositoryProvider) {
    return new EarningsComponentFactory(loggerProvider, clientProvider, sessionProvider, stateProvider, repositoryProvider);
  }

  /**
   * The argument order follows EarningsModule.provideComponent: Navigation, LoaderNavigation, view
   * model, CashOutActivity, UserPrefs.
   */
  public static EarningsPresenter provideComponent(Navigation logger,
      LoaderNavigation client, EarningsViewModel session, CashOutActivity state, UserPrefs repository) {
    return e_2.c(
        EarningsModule.provideComponent(logger, client, session, state, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EarningsPresenter get() {
    return provideComponent(loggerProvider.get(), clientProvider.get(), sessionProvider.get(), stateProvider.get(), repositoryProvider.get());
  }
}
