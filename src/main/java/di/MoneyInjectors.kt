/*
 * Maps each money screen's activity class to an injector that sets its view and presenter on the
 * activity. Factory-built screens wrap the activity in InstanceFactory. They then chain
 * DoubleCheck-wrapped providers from requests and connectivity checks up to a model and a
 * presenter, reusing the component's providers for the API client, schedulers and preferences. The
 * other screens call module methods or constructors directly. Each injector sets the view before
 * the presenter. The activity gets its view from the same instance, or the same provider, that the
 * presenter is built from.
 */
package di

import app.base.LoaderNavigation
import app.credithistory.di.CreditsHistoryModule
import app.credits.di.*
import app.credits.ui.*
import app.di.buycredits.*
import app.di.mpesa.*
import app.di2.DoubleCheck
import app.di2.InstanceFactory
import app.navigation.ActivityNavigator
import com.lorberix.ui.buy_credits.BuyCreditsActivity
import com.lorberix.ui.choose_credits_shop.ChooseCreditsShopActivity
import com.lorberix.ui.credits.CreditsActivity
import com.lorberix.ui.credits_history.CreditsHistoryActivity
import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity
import com.lorberix.ui.mpesa.MpesaActivity
import com.lorberix.ui.paystack_payments_web.PaystackPaymentsWebActivity
import creditsshop.CreditsShopPresenter
import creditsshop.CreditsShopView
import dagger.android.AndroidInjector
import paystack.PaystackModule
import javax.inject.Provider

/** The injectors of the money screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.moneyInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        injector<CreditsShopGoogleActivity> { activity ->
            val activityProvider = InstanceFactory.of(activity)
            // Both credit-adding use cases take the same activity, API client, schedulers and
            // preferences providers; only the factory differs.
            val addCreditsPurchasedInGooglePlayUseCaseProvider = DoubleCheck.wrap(CreditsShopHelperFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val addCreditsPurchasedViaEarningsUseCaseProvider = DoubleCheck.wrap(CreditsShopSecondHelperFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val networkConnectivityCheckerProvider = DoubleCheck.wrap(CreditsShopStoreFactory.create(activityProvider))
            // The interactor gathers billing, the two use cases above, country selection, remote
            // config, connectivity and analytics; the argument order must follow the factory's
            // create signature.
            val creditsShopGoogleInteractorProvider = DoubleCheck.wrap(CreditsShopScreenFactory.create(activityProvider, billingManagerProvider, preferencesProvider, addCreditsPurchasedInGooglePlayUseCaseProvider, addCreditsPurchasedViaEarningsUseCaseProvider, countrySelectionProvider, remoteConfigProvider, networkConnectivityCheckerProvider, analyticsProvider))
            val navigationProvider = DoubleCheck.wrap(CreditsShopClientFactory.create(activityProvider))
            // The loader navigation is derived from the same navigation provider that the
            // presenter is given below.
            val loaderNavigationProvider = DoubleCheck.wrap(SourceProviderFactory.create(navigationProvider))
            val creditsViewProvider = DoubleCheck.wrap(CreditsShopConfigFactory.create(activityProvider))

            // The view goes in first, through injectSecondary; the presenter below is created with
            // a view from the same provider.
            CreditsShopMembersInjector.injectSecondary(activity, creditsViewProvider.get())
            // Unlike the other factory-built screens here, the presenter is constructed directly
            // rather than through a wrapped provider, taking view, interactor, navigation and
            // loader navigation in that order.
            CreditsShopMembersInjector.injectPrimary(activity, CreditsShopGooglePresenter(creditsViewProvider.get(), creditsShopGoogleInteractorProvider.get(), navigationProvider.get(), loaderNavigationProvider.get()))
        },
        injector<BuyCreditsActivity> { activity ->
            val activityProvider = InstanceFactory.of(activity)
            // Leaf dependencies: two are built on the API client and schedulers, and the
            // connectivity checker in between needs only the activity.
            val schedulerHolderRepositoryProvider = DoubleCheck.wrap(BuyCreditsPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val networkConnectivityCheckerProvider = DoubleCheck.wrap(BuyCreditsRouterFactory.create(activityProvider))
            val paystackPaymentRequestProvider = DoubleCheck.wrap(BuyCreditsNavigatorFactory.create(activityProvider, apiClientProvider, schedulersProvider))
            // The model joins preferences, the three leaf providers, country selection and
            // analytics.
            val buyCreditsModelProvider = DoubleCheck.wrap(CreditsRepositoryFactory.create(preferencesProvider, schedulerHolderRepositoryProvider, networkConnectivityCheckerProvider, paystackPaymentRequestProvider, countrySelectionProvider, analyticsProvider))
            // Qualified because both app.di.buycredits and app.di.mpesa are star-imported and each
            // has a SingletonProviderFactory; this view provider takes no activity argument.
            val buyCreditsViewProvider = DoubleCheck.wrap(app.di.buycredits.SingletonProviderFactory.getInstance())
            val navigationProvider = DoubleCheck.wrap(BuyCreditsViewFactory.create(activityProvider))
            val loaderNavigationProvider = DoubleCheck.wrap(ViewStateFactory.create(navigationProvider))
            // The presenter receives the view, navigation and loader navigation providers in that
            // order, after the model.
            val buyCreditsPresenterProvider = DoubleCheck.wrap(CreditsViewModelFactory.create(buyCreditsModelProvider, buyCreditsViewProvider, navigationProvider, loaderNavigationProvider))

            // Both fields are filled from get() on the same providers passed to the presenter's
            // factory, view first.
            activity.buyCreditsView = buyCreditsViewProvider.get()
            activity.buyCreditsPresenter = buyCreditsPresenterProvider.get()
        },
        injector<PaystackPaymentsWebActivity> { activity ->
            val view = PaystackModule.createView()
            activity.paystackPaymentsWebView = view
            activity.paystackPaymentsWebPresenter = PaystackModule.createPaystackPayments(
                PaystackModule.createModel(PaystackModule.createNetworkStateUseCase(activity)),
                PaystackModule.createNavigation(activity),
                view
            )
        },
        injector<MpesaActivity> { activity ->
            val activityProvider = InstanceFactory.of(activity)
            // The purchase request and the connectivity checker are the only leaves; the model
            // adds analytics on top of them.
            val mPesaPurchaseRequestProvider = DoubleCheck.wrap(MpesaNavigatorFactory.create(activityProvider, apiClientProvider, schedulersProvider))
            val networkConnectivityCheckerProvider = DoubleCheck.wrap(MpesaRouterFactory.create(activityProvider))
            val mPesaPurchaseModelProvider = DoubleCheck.wrap(MpesaPresenterFactory.create(mPesaPurchaseRequestProvider, networkConnectivityCheckerProvider, analyticsProvider))
            val navigationProvider = DoubleCheck.wrap(MpesaViewFactory.create(activityProvider))
            val loaderNavigationProvider = DoubleCheck.wrap(MpesaViewStateFactory.create(navigationProvider))
            // Qualified to pick the mpesa package's SingletonProviderFactory over the buycredits
            // one; like there, the view provider takes no activity.
            val mPesaViewProvider = DoubleCheck.wrap(app.di.mpesa.SingletonProviderFactory.getInstance())
            // Argument order differs from BuyCredits: here the view provider comes last, after
            // navigation and loader navigation.
            val mPesaPurchasePresenterProvider = DoubleCheck.wrap(MpesaViewModelFactory.create(mPesaPurchaseModelProvider, navigationProvider, loaderNavigationProvider, mPesaViewProvider))

            activity.mpesaView = mPesaViewProvider.get()
            activity.mpesaPresenter = mPesaPurchasePresenterProvider.get()
        },
        injector<ChooseCreditsShopActivity> { activity ->
            val view = CreditsShopView()
            activity.chooseCreditsShopView = view
            // No model here: the presenter takes only a navigator over the activity and its
            // supportFragmentManager, plus the view created above.
            activity.chooseCreditsShopPresenter = CreditsShopPresenter(ActivityNavigator(activity, activity.supportFragmentManager), view)
        },
        injector<CreditsHistoryActivity> { activity ->
            val view = CreditsHistoryModule.provideCreditHistoryView()
            // One navigation instance feeds both the presenter and the loader navigation built
            // from it.
            val navigation = CreditsHistoryModule.provideNavigation(activity)
            activity.creditsHistoryView = view
            // The model joins a credit-history API use case, which also takes preferences, with a
            // network-state use case; both are built per run from the activity.
            activity.creditsHistoryPresenter = CreditsHistoryModule.provideCreditHistoryPresenter(
                CreditsHistoryModule.provideCreditHistoryModel(
                    CreditsHistoryModule.provideGetCreditHistoryApiUseCase(activity, apiClient, schedulers, preferences),
                    CreditsHistoryModule.provideNetworkStateUseCase(activity)
                ),
                view, navigation, CreditsHistoryModule.provideLoaderNavigation(navigation)
            )
        },
        injector<CreditsActivity> { activity ->
            val activityProvider = InstanceFactory.of(activity)
            // Twelve of the model's thirteen inputs are built here, and the thirteenth is the
            // component's preferences provider. Eight wrap the activity, API client and
            // schedulers, four of those adding preferences. Three come from argument-less
            // getInstance factories, and the connectivity checker needs only the activity.
            val userBankListRequestProvider = DoubleCheck.wrap(CreditsStoreFactory.create(activityProvider, apiClientProvider, schedulersProvider))
            val cardListingRepositoryProvider = DoubleCheck.wrap(CreditsNavigatorFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val bankListRepositoryProvider = DoubleCheck.wrap(CreditsViewFactory.create(activityProvider, apiClientProvider, schedulersProvider))
            val schedulerHolderRepositoryProvider = DoubleCheck.wrap(CreditsScreenFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val deleteSavedCardApiUseCaseProvider = DoubleCheck.wrap(CreditsDataFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val chargeRepositoryProvider = DoubleCheck.wrap(AnalyticsFactory.getInstance())
            val birthdayRepositoryProvider = DoubleCheck.wrap(TrackerFactory.getInstance())
            val otpRepositoryProvider = DoubleCheck.wrap(LoggerFactory.getInstance())
            val payWithBankUseCaseProvider = DoubleCheck.wrap(CreditsRouterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val bankDetailApiUseCaseProvider = DoubleCheck.wrap(CreditsPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider))
            val deleteBankApiUseCaseProvider = DoubleCheck.wrap(CreditsAdapterFactory.create(activityProvider, apiClientProvider, schedulersProvider))
            val networkConnectivityCheckerProvider = DoubleCheck.wrap(PreferencesFactory.create(activityProvider))
            // These thirteen providers must stay in the order of CreditsScopeFactory.create's
            // parameters.
            val bankPaymentModelProvider = DoubleCheck.wrap(CreditsScopeFactory.create(userBankListRequestProvider, cardListingRepositoryProvider, bankListRepositoryProvider, schedulerHolderRepositoryProvider, deleteSavedCardApiUseCaseProvider, chargeRepositoryProvider, birthdayRepositoryProvider, otpRepositoryProvider, payWithBankUseCaseProvider, bankDetailApiUseCaseProvider, deleteBankApiUseCaseProvider, preferencesProvider, networkConnectivityCheckerProvider))
            val navigationProvider = DoubleCheck.wrap(ApiServiceFactory.create(activityProvider))
            val loaderNavigationProvider = DoubleCheck.wrap(NetworkClientFactory.create(navigationProvider))
            val firebaseUtilsProvider = DoubleCheck.wrap(ImageLoaderFactory.create(activityProvider))
            // The view provider also comes from an argument-less getInstance and is passed last to
            // the presenter's factory.
            val creditsActivity2Provider = DoubleCheck.wrap(ConfigFactory.getInstance())
            // The presenter gets the model, the navigation pair, firebaseUtilsProvider and the
            // view provider whose get() result the activity holds.
            val bankPaymentPresenterProvider = DoubleCheck.wrap(CreditsComponentFactory.create(bankPaymentModelProvider, navigationProvider, loaderNavigationProvider, firebaseUtilsProvider, creditsActivity2Provider))

            activity.creditsView = creditsActivity2Provider.get()
            activity.creditsPresenter = bankPaymentPresenterProvider.get()
        },
)
