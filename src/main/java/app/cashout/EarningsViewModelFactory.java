/*
 * Assembles the CashOutModel that EarningsComponentFactory later passes into the presenter. get()
 * asks each of its eight providers for a value, in the order the constructor takes them. The
 * static provideViewModel then passes them, in that same order, to
 * EarningsModule.provideCashOutModel and returns the result after
 * Preconditions.checkNotNullWithMessage. The NetworkConnectivityChecker input is of the type
 * EarningsRepositoryFactory supplies.
 */
package app.cashout;

import app.countries.CountryRepository;
import app.countries.CountrySelectionStore;
import app.core2.RemoteConfigRepository;
import app.core2.SharedPreferencesRepository;
import app.game.NetworkConnectivityChecker;
import app.network.requests.CashOutRequest;
import app.network.requests.EarningsRequest;
import app.network.requests.UserBankListRequest;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

/**
 * Supplies the CashOutModel from eight inputs. Three of them are the request types that the
 * session, presenter and state factories in this package produce.
 */
public final class EarningsViewModelFactory implements Factory<CashOutModel> {
  private final Provider<CountrySelectionStore> sessionProvider;

  /**
   * The declared Provider types decide what each field holds; here the bank-list request goes
   * second to provideViewModel and the EarningsRequest in stateProvider goes third.
   */
  private final Provider<UserBankListRequest> presenterProvider;

  private final Provider<EarningsRequest> stateProvider;

  private final Provider<NetworkConnectivityChecker> configProvider;

  private final Provider<CashOutRequest> repositoryProvider;

  private final Provider<SharedPreferencesRepository> loggerProvider;

  private final Provider<CountryRepository> analyticsProvider;

  private final Provider<RemoteConfigRepository> clientProvider;

  /**
   * All eight providers are stored unread, so building this factory resolves none of the requests
   * or repositories.
   */
  public EarningsViewModelFactory(Provider<CountrySelectionStore> sessionProvider,
      Provider<UserBankListRequest> presenterProvider,
      Provider<EarningsRequest> stateProvider,
      Provider<NetworkConnectivityChecker> configProvider,
      Provider<CashOutRequest> repositoryProvider, Provider<SharedPreferencesRepository> loggerProvider,
      Provider<CountryRepository> analyticsProvider,
      Provider<RemoteConfigRepository> clientProvider) {
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.clientProvider = clientProvider;
  }

  public static EarningsViewModelFactory create(
      Provider<CountrySelectionStore> sessionProvider,
      Provider<UserBankListRequest> presenterProvider,
      Provider<EarningsRequest> stateProvider,
      Provider<NetworkConnectivityChecker> configProvider,
      Provider<CashOutRequest> repositoryProvider, Provider<SharedPreferencesRepository> loggerProvider,
      Provider<CountryRepository> analyticsProvider,
      Provider<RemoteConfigRepository> clientProvider) {
    return new EarningsViewModelFactory(sessionProvider, presenterProvider, stateProvider,
        configProvider, repositoryProvider, loggerProvider, analyticsProvider, clientProvider);
  }

  /**
   * The parameter order must stay in step with provideCashOutModel: the store, the bank-list
   * request, the earnings request, the connectivity checker, the cash-out request, preferences,
   * countries and remote config.
   */
  public static CashOutModel provideViewModel(CountrySelectionStore session,
      UserBankListRequest presenter, EarningsRequest state,
      NetworkConnectivityChecker config, CashOutRequest repository, SharedPreferencesRepository logger,
      CountryRepository analytics, RemoteConfigRepository client) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideCashOutModel(session, presenter, state, config, repository, logger, analytics, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every provider is read on each call, so two calls can yield two models built from fresh
   * requests, unless the providers themselves hand back shared instances.
   */
  @Override
  public CashOutModel get() {
    return provideViewModel(sessionProvider.get(), presenterProvider.get(), stateProvider.get(), configProvider.get(), repositoryProvider.get(), loggerProvider.get(), analyticsProvider.get(), clientProvider.get());
  }
}
