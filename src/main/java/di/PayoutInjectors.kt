/*
 * Maps the dashes, buy-dashes, earnings, earnings-history, select-account, add-bank and
 * send-credits activity classes to injectors. Most build a graph of DoubleCheck-wrapped providers
 * over the activity and the component's API client, schedulers and preferences. They then push a
 * view and a presenter into the activity through a members-injector helper, view first. Buy-dashes
 * and send-credits instead construct model, view and presenter directly and pass one view instance
 * to both the activity field and the presenter.
 */
package di

import addnewbank.di.AddNewBankActivity_MembersInjector
import addnewbank.di.BankModule_ProvideBankApiFactory
import addnewbank.di.BankModule_ProvideBankDetailsFactory
import addnewbank.di.BankModule_ProvideBankFactory
import addnewbank.di.BankModule_ProvideBankPresenterFactory
import addnewbank.di.BankModule_ProvideBankRepositoryFactory
import addnewbank.di.BankModule_ProvideBankServiceFactory
import app.base.LoaderNavigation
import app.cashout.*
import app.core2.ProvidersModule
import app.dashes.di.*
import app.di.earnings.*
import app.di2.DoubleCheck
import app.di2.InstanceFactory
import app.game.GetDashesBundleUseCase
import app.game.GetDashesUseCase
import app.game.NetworkConnectivityChecker
import app.game.PurchaseApiUseCase
import app.navigation.ActivityNavigator
import app.ui.buydashes.BuyDashesScreen
import app.valnovia.ValnoViaModule
import app.valnovia.ValnoViaPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorberix.ui.add_new_bank.AddNewBankActivity
import com.lorberix.ui.buy_dashes.BuyDashesActivity
import com.lorberix.ui.dashes.DashesActivity
import com.lorberix.ui.earnings.EarningsActivity
import com.lorberix.ui.earningsHistory.EarningsHistoryActivity
import com.lorberix.ui.select_account.SelectAccountActivity
import com.lorberix.ui.send_credits.ValnoViaActivity
import dagger.android.AndroidInjector
import di.selectaccount.*
import javax.inject.Provider
import app.ui.buydashes.DashesModel as BuyDashesModel
import app.ui.buydashes.DashesPresenter as BuyDashesPresenter

/** The injectors of the dashes, earnings, payout-account and send-credits screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.payoutInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<DashesActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // Not wrapped: each get() on this lambda provider calls provideJobScheduler again, unlike
        // the DoubleCheck-wrapped providers below.
        val shareAppLinkProvider = Provider { ProvidersModule.provideJobScheduler() }
        val getDashesUseCaseProvider = DoubleCheck.wrap(DashesStoreFactory.create(schedulersProvider, preferencesProvider))
        val firebaseAnalyticsProvider = DoubleCheck.wrap(DashesAnalyticsFactory.create(activityProvider))
        // The model takes the dashes use case, analytics and the job-scheduler provider held as
        // shareAppLinkProvider.
        val dashesModelProvider = DoubleCheck.wrap(DashesRepositoryFactory.create(getDashesUseCaseProvider, firebaseAnalyticsProvider, shareAppLinkProvider))
        val navigationProvider = DoubleCheck.wrap(DashesPlatformFactory.create(activityProvider))
        // The view factory takes no arguments; the presenter factory and the activity both draw
        // the view from this one provider.
        val dashesViewProvider = DoubleCheck.wrap(DashesNavigatorFactory.create())
        val dashesPresenterProvider = DoubleCheck.wrap(DashesSettingsFactory.create(dashesModelProvider, navigationProvider, dashesViewProvider))

        DashesActivityInjector.injectNavigator(activity, dashesViewProvider.get())
        DashesActivityInjector.injectSettings(activity, dashesPresenterProvider.get())
    },
    injector<BuyDashesActivity> { activity ->
        val view = BuyDashesScreen(activity.layoutInflater)
        val navigation = ActivityNavigator(activity, activity.supportFragmentManager)
        // The model's seven inputs include three use cases that each take the schedulers,
        // FirebaseAnalytics.getInstance for this activity, and a fresh provideJobScheduler result.
        val model = BuyDashesModel(
            GetDashesUseCase(schedulers, preferences),
            PurchaseApiUseCase(activity, apiClient, schedulers),
            FirebaseAnalytics.getInstance(activity),
            ProvidersModule.provideJobScheduler(),
            GetDashesBundleUseCase(activity, apiClient, schedulers),
            NetworkConnectivityChecker(activity),
            preferences
        )
        activity.buyDashesView = view
        // One navigation instance goes to the presenter both directly and wrapped in
        // LoaderNavigation; BuyDashesPresenter and BuyDashesModel are import aliases for the
        // app.ui.buydashes classes.
        activity.buyDashesPresenter = BuyDashesPresenter(model, view, preferences, navigation, LoaderNavigation(navigation))
    },
    injector<EarningsActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // Navigation is declared first because the loader navigation on the next line is built
        // from it; both go to the presenter.
        val navigationProvider = DoubleCheck.wrap(EarningsLoggerFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(EarningsConfigFactory.create(navigationProvider))
        val userBankListRequestProvider = DoubleCheck.wrap(EarningsStateFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        val earningsRequestProvider = DoubleCheck.wrap(EarningsPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(EarningsRepositoryFactory.create(activityProvider))
        val cashOutRequestProvider = DoubleCheck.wrap(EarningsSessionFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        // The model takes country selection, three API-backed requests, connectivity, preferences,
        // countries and remote config, in the order create expects.
        val cashOutModelProvider = DoubleCheck.wrap(EarningsViewModelFactory.create(countrySelectionProvider, userBankListRequestProvider, earningsRequestProvider, networkConnectivityCheckerProvider, cashOutRequestProvider, preferencesProvider, countriesProvider, remoteConfigProvider))
        // The view comes from an argument-less getInstance; setSecondary hands it to the activity
        // before setPrimary sets the presenter.
        val cashOutActivityProvider = DoubleCheck.wrap(EarningsStaticFactory.getInstance())
        val earningsPresenterProvider = DoubleCheck.wrap(EarningsComponentFactory.create(navigationProvider, loaderNavigationProvider, cashOutModelProvider, cashOutActivityProvider, preferencesProvider))

        EarningsActivityInjector.setSecondary(activity, cashOutActivityProvider.get())
        EarningsActivityInjector.setPrimary(activity, earningsPresenterProvider.get())
    },
    injector<EarningsHistoryActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // Earnings history uses the countries provider twice, once in the history repository and
        // once in the model.
        val navigationProvider = DoubleCheck.wrap(EarningsHistoryContextFactory.create(activityProvider))
        val earningHistoryRepositoryProvider = DoubleCheck.wrap(EarningsHistoryPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider, countriesProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(EarningsHistoryServiceFactory.create(activityProvider))
        val earningsHistoryModelProvider = DoubleCheck.wrap(EarningsHistoryRepositoryFactory.create(earningHistoryRepositoryProvider, networkConnectivityCheckerProvider, countriesProvider))
        // The view factory takes no arguments; injectRouter gives its view to the activity before
        // the presenter is injected.
        val earningsHistoryActivity2Provider = DoubleCheck.wrap(EarningsHistoryRouterFactory.create())
        val loaderNavigationProvider = DoubleCheck.wrap(EarningsHistoryDataFactory.create(navigationProvider))
        // This presenter takes navigation, model, view and loader navigation, an order unlike the
        // earnings presenter's.
        val earningsHistoryPresenterProvider = DoubleCheck.wrap(EarningsHistoryModelFactory.create(navigationProvider, earningsHistoryModelProvider, earningsHistoryActivity2Provider, loaderNavigationProvider))

        EarningsHistoryMembersInjector.injectRouter(activity, earningsHistoryActivity2Provider.get())
        EarningsHistoryMembersInjector.injectPresenter(activity, earningsHistoryPresenterProvider.get())
    },
    injector<SelectAccountActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // Like earnings, this graph has a navigation and its loader navigation, then two API
        // requests and a connectivity checker that together make the model.
        val navigationProvider = DoubleCheck.wrap(SelectAccountDependencyFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(SelectAccountRouterFactory.create(navigationProvider))
        val userBankListRequestProvider = DoubleCheck.wrap(SelectAccountPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        val deleteBankApiUseCaseProvider = DoubleCheck.wrap(SelectAccountViewFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(SelectAccountDataFactory.create(activityProvider))
        val accountModelProvider = DoubleCheck.wrap(SelectAccountStateFactory.create(userBankListRequestProvider, deleteBankApiUseCaseProvider, networkConnectivityCheckerProvider))
        val selectAccountViewProvider = DoubleCheck.wrap(SelectAccountNavigatorFactory.create())
        // The presenter is built by SelectAccountPresenterProvider from the navigation pair, the
        // model and the view provider.
        val selectAccountPresenterProvider = DoubleCheck.wrap(SelectAccountPresenterProvider.create(navigationProvider, loaderNavigationProvider, accountModelProvider, selectAccountViewProvider))

        SelectAccountActivityInjector.injectNavigator(activity, selectAccountViewProvider.get())
        SelectAccountActivityInjector.injectPresenter(activity, selectAccountPresenterProvider.get())
    },
    injector<AddNewBankActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // The add-bank model needs only the bank-detail request and a connectivity checker; the
        // presenter adds navigation, analytics and the view.
        val bankDetailApiUseCaseProvider = DoubleCheck.wrap(BankModule_ProvideBankPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(BankModule_ProvideBankServiceFactory.create(activityProvider))
        val addBankModelProvider = DoubleCheck.wrap(BankModule_ProvideBankFactory.create(bankDetailApiUseCaseProvider, networkConnectivityCheckerProvider))
        val navigationProvider = DoubleCheck.wrap(BankModule_ProvideBankApiFactory.create(activityProvider))
        val addBankViewProvider = DoubleCheck.wrap(BankModule_ProvideBankRepositoryFactory.create())
        val addBankPresenterProvider = DoubleCheck.wrap(BankModule_ProvideBankDetailsFactory.create(addBankModelProvider, navigationProvider, analyticsProvider, addBankViewProvider))

        // injectHelper receives the view from the same provider the presenter's factory was given,
        // before injectPresenter sets the presenter.
        AddNewBankActivity_MembersInjector.injectHelper(activity, addBankViewProvider.get())
        AddNewBankActivity_MembersInjector.injectPresenter(activity, addBankPresenterProvider.get())
    },
    injector<ValnoViaActivity> { activity ->
        val view = ValnoViaModule.provideValnoViaView()
        val navigation = ValnoViaModule.provideNavigation(activity)
        // The model takes preferences, a network-state use case and an API use case that also
        // reads preferences.
        val model = ValnoViaModule.provideValnoViaModel(
            preferences,
            ValnoViaModule.provideNetworkStateUseCase(activity),
            ValnoViaModule.provideValnoViaApiUseCase(activity, apiClient, schedulers, preferences)
        )
        activity.valnoViaView = view
        // ValnoViaPresenter is constructed directly with the view first, then model, navigation
        // and loader navigation.
        activity.valnoViaPresenter = ValnoViaPresenter(view, model, navigation, ValnoViaModule.provideLoaderNavigation(navigation))
    },
)
