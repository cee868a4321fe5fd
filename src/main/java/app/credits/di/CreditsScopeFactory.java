/*
 * Gathers the thirteen collaborators of the BankPaymentModel and hands them to
 * CreditsProviders.INSTANCE.provideCreditsModel. The providers are stored untouched at
 * construction. get calls each one once, in declaration order, then runs the static provide, which
 * passes the model through checkNotNullWithMessage. Each collaborator type is what another factory
 * in this package yields, so when wired to those factories one get here triggers all their gets
 * too, with no caching at this level. The thirteen-argument order is repeated in the constructor,
 * create, provide and get and has to stay aligned in all four.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.core2.SharedPreferencesRepository;
import app.game.NetworkConnectivityChecker;
import app.network.requests.BankDetailApiUseCase;
import app.network.requests.BankListRepository;
import app.network.requests.CardListingRepository;
import app.network.requests.DeleteBankApiUseCase;
import app.network.requests.DeleteSavedCardApiUseCase;
import app.network.requests.PayWithBankUseCase;
import app.network.requests.SchedulerHolderRepository;
import app.network.requests.UserBankListRequest;
import app.payment2.BankPaymentModel;
import app.payment4.BirthdayRepository;
import app.payment4.ChargeRepository;
import app.payment4.OtpRepository;

import javax.inject.Provider;

/**
 * Builds the BankPaymentModel from thirteen collaborators. The field names do not match their
 * types, so go by the generic parameter: for example, analyticsProvider supplies a
 * ChargeRepository and controllerProvider supplies SharedPreferencesRepository.
 */
public final class CreditsScopeFactory implements Factory<BankPaymentModel> {
  /**
   * Field names follow the factory that yields each type: storeProvider takes
   * CreditsStoreFactory's UserBankListRequest, navigatorProvider CreditsNavigatorFactory's
   * CardListingRepository, viewProvider CreditsViewFactory's BankListRepository, and
   * screenProvider CreditsScreenFactory's SchedulerHolderRepository.
   */
  private final Provider<UserBankListRequest> storeProvider;

  private final Provider<CardListingRepository> navigatorProvider;

  private final Provider<BankListRepository> viewProvider;

  private final Provider<SchedulerHolderRepository> screenProvider;

  /**
   * Takes the DeleteSavedCardApiUseCase that CreditsDataFactory yields.
   */
  private final Provider<DeleteSavedCardApiUseCase> dataProvider;

  /**
   * analyticsProvider, trackerProvider and loggerProvider take the types of AnalyticsFactory,
   * TrackerFactory and LoggerFactory, which need no inputs and each share one instance.
   */
  private final Provider<ChargeRepository> analyticsProvider;

  private final Provider<BirthdayRepository> trackerProvider;

  private final Provider<OtpRepository> loggerProvider;

  /**
   * routerProvider, presenterProvider and adapterProvider take the outputs of
   * CreditsRouterFactory, CreditsPresenterFactory and CreditsAdapterFactory.
   */
  private final Provider<PayWithBankUseCase> routerProvider;

  private final Provider<BankDetailApiUseCase> presenterProvider;

  private final Provider<DeleteBankApiUseCase> adapterProvider;

  /**
   * The same SharedPreferencesRepository type that CreditsDataFactory, CreditsNavigatorFactory,
   * CreditsRouterFactory and CreditsScreenFactory receive through their navigationProvider.
   */
  private final Provider<SharedPreferencesRepository> controllerProvider;

  /**
   * Takes the NetworkConnectivityChecker that PreferencesFactory builds from the credits activity.
   */
  private final Provider<NetworkConnectivityChecker> preferencesProvider;

  public CreditsScopeFactory(Provider<UserBankListRequest> storeProvider,
      Provider<CardListingRepository> navigatorProvider,
      Provider<BankListRepository> viewProvider,
      Provider<SchedulerHolderRepository> screenProvider,
      Provider<DeleteSavedCardApiUseCase> dataProvider,
      Provider<ChargeRepository> analyticsProvider,
      Provider<BirthdayRepository> trackerProvider, Provider<OtpRepository> loggerProvider,
      Provider<PayWithBankUseCase> routerProvider,
      Provider<BankDetailApiUseCase> presenterProvider,
      Provider<DeleteBankApiUseCase> adapterProvider, Provider<SharedPreferencesRepository> controllerProvider,
      Provider<NetworkConnectivityChecker> preferencesProvider) {
    this.storeProvider = storeProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
    this.screenProvider = screenProvider;
    this.dataProvider = dataProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.loggerProvider = loggerProvider;
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.controllerProvider = controllerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CreditsScopeFactory create(Provider<UserBankListRequest> storeProvider,
      Provider<CardListingRepository> navigatorProvider,
      Provider<BankListRepository> viewProvider,
      Provider<SchedulerHolderRepository> screenProvider,
      Provider<DeleteSavedCardApiUseCase> dataProvider,
      Provider<ChargeRepository> analyticsProvider,
      Provider<BirthdayRepository> trackerProvider, Provider<OtpRepository> loggerProvider,
      Provider<PayWithBankUseCase> routerProvider,
      Provider<BankDetailApiUseCase> presenterProvider,
      Provider<DeleteBankApiUseCase> adapterProvider, Provider<SharedPreferencesRepository> controllerProvider,
      Provider<NetworkConnectivityChecker> preferencesProvider) {
    return new CreditsScopeFactory(storeProvider, navigatorProvider, viewProvider, screenProvider, dataProvider, analyticsProvider, trackerProvider, loggerProvider, routerProvider, presenterProvider, adapterProvider, controllerProvider, preferencesProvider);
  }

  public static BankPaymentModel provide(UserBankListRequest store, CardListingRepository navigator,
      BankListRepository view, SchedulerHolderRepository screen, DeleteSavedCardApiUseCase data,
      ChargeRepository analytics, BirthdayRepository tracker, OtpRepository logger,
      PayWithBankUseCase router, BankDetailApiUseCase presenter, DeleteBankApiUseCase adapter,
      SharedPreferencesRepository controller, NetworkConnectivityChecker preferences) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideCreditsModel(store, navigator, view, screen, data, analytics, tracker, logger, router, presenter, adapter, controller, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BankPaymentModel get() {
    // Java evaluates these arguments left to right, so the providers are asked one by one in
    // declaration order and any side effects of their get calls happen in that order.
    return provide(storeProvider.get(), navigatorProvider.get(), viewProvider.get(), screenProvider.get(), dataProvider.get(), analyticsProvider.get(), trackerProvider.get(), loggerProvider.get(), routerProvider.get(), presenterProvider.get(), adapterProvider.get(), controllerProvider.get(), preferencesProvider.get());
  }
}
