/*
 * Builds an EarningsPresenter from five providers: Navigation, LoaderNavigation, CashOutModel,
 * CashOutActivity and SharedPreferencesRepository. The constructor and create only store the
 * providers, so nothing is resolved until get() runs. Each get() call asks every provider afresh,
 * left to right, and hands the five values to the static provideComponent. That method delegates
 * to EarningsModule.provideCashOutPresenter and passes the result through
 * Preconditions.checkNotNullWithMessage.
 */
package app.cashout;

import app.base.LoaderNavigation;
import app.core2.SharedPreferencesRepository;
import app.navigation.Navigation;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsComponentFactory implements Factory<EarningsPresenter> {
  private final Provider<Navigation> loggerProvider;

  private final Provider<LoaderNavigation> clientProvider;

  private final Provider<CashOutModel> sessionProvider;

  private final Provider<CashOutActivity> stateProvider;

  private final Provider<SharedPreferencesRepository> repositoryProvider;

  /**
   * Stores the providers without calling them or checking them for null, so a null provider only
   * shows up as a NullPointerException inside get().
   */
  public EarningsComponentFactory(Provider<Navigation> loggerProvider,
      Provider<LoaderNavigation> clientProvider, Provider<CashOutModel> sessionProvider,
      Provider<CashOutActivity> stateProvider, Provider<SharedPreferencesRepository> repositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.stateProvider = stateProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static EarningsComponentFactory create(
      Provider<Navigation> loggerProvider, Provider<LoaderNavigation> clientProvider,
      Provider<CashOutModel> sessionProvider, Provider<CashOutActivity> stateProvider,
      Provider<SharedPreferencesRepository> repositoryProvider) {
    return new EarningsComponentFactory(loggerProvider, clientProvider, sessionProvider, stateProvider, repositoryProvider);
  }

  /**
   * The argument order follows EarningsModule.provideComponent: Navigation, LoaderNavigation, view
   * model, CashOutActivity, SharedPreferencesRepository.
   */
  public static EarningsPresenter provideComponent(Navigation logger,
      LoaderNavigation client, CashOutModel session, CashOutActivity state, SharedPreferencesRepository repository) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideCashOutPresenter(logger, client, session, state, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached: every call re-reads all five providers and calls the module again, so
   * whether the presenter is shared depends on EarningsModule and on the providers themselves.
   */
  @Override
  public EarningsPresenter get() {
    return provideComponent(loggerProvider.get(), clientProvider.get(), sessionProvider.get(), stateProvider.get(), repositoryProvider.get());
  }
}
