/*
 * Builds the class-keyed injectors for the WebView, country-select and profile activities, which
 * DaggerBillingManagerComponent adds to its activity map. Each injector runs when its activity is
 * injected. It wraps the activity in InstanceFactory, builds that screen's providers from the
 * component's shared ones (apiClientProvider, schedulersProvider, preferencesProvider and others),
 * then writes two members into the activity. The screen providers are created inside each call, so
 * every injection gets a graph of its own, while the component-level providers it draws on stay
 * the same across calls.
 */
package di

import app.country.*
import app.di2.DoubleCheck
import app.di2.InstanceFactory
import com.lorberix.ui.countryselect.CountrySelectActivity
import com.lorberix.ui.profile.ProfileActivity
import com.lorberix.ui.webview.WebViewActivity
import dagger.android.AndroidInjector
import javax.inject.Provider
import profile.*
import webview.*

/** The injectors of the account screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.accountInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<WebViewActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // The providers are declared in dependency order: each one comes after every provider it
        // receives, so reordering these local vals stops the code from compiling.
        val webViewViewProvider = DoubleCheck.wrap(WebViewModule_ProvideWebSettingsFactory.create())
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(WebViewModule_ProvideWebRepositoryFactory.create(activityProvider))
        val networkStateCheckerProvider = DoubleCheck.wrap(WebViewModule_ProvideWebPresenterFactory.create(networkConnectivityCheckerProvider))
        val navigationProvider = DoubleCheck.wrap(WebViewModule_ProvideWebApiFactory.create(activityProvider))
        // Takes the three providers above, including webViewViewProvider, which is also what the
        // activity receives as its helper.
        val webViewPresenterProvider = DoubleCheck.wrap(WebViewModule_ProvideWebClientFactory.create(networkStateCheckerProvider, navigationProvider, webViewViewProvider))

        WebViewActivity_MembersInjector.injectHelper(activity, webViewViewProvider.get())
        WebViewActivity_MembersInjector.injectPresenter(activity, webViewPresenterProvider.get())
    },
    injector<CountrySelectActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        val countrySelectFragmentProvider = DoubleCheck.wrap(CountrySelectRouterFactory.create())
        val userProfileUpdateRequestProvider = DoubleCheck.wrap(CountrySelectViewModelFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val countryOptInRepositoryProvider = DoubleCheck.wrap(CountrySelectInteractorFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        // Mixes this screen's providers with the component's countrySelectionProvider and
        // countriesProvider. countrySelectionProvider calls ProvidersModule again on each get
        // instead of returning a held object.
        val countrySelectModelProvider = DoubleCheck.wrap(CountryRepositoryFactory.create(countrySelectionProvider, countriesProvider, userProfileUpdateRequestProvider, countryOptInRepositoryProvider))
        val navigationProvider = DoubleCheck.wrap(CountrySelectNavigatorFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(CountrySelectPreferencesFactory.create(navigationProvider))
        // countrySelectFragmentProvider feeds both this presenter and the activity's router field,
        // and navigationProvider feeds both the presenter and loaderNavigationProvider.
        val countrySelectionPresenterProvider = DoubleCheck.wrap(CountrySelectPresenterFactory.create(countrySelectModelProvider, navigationProvider, loaderNavigationProvider, countrySelectFragmentProvider))

        CountrySelectActivity_MembersInjector.injectRouter(activity, countrySelectFragmentProvider.get())
        CountrySelectActivity_MembersInjector.injectPresenter(activity, countrySelectionPresenterProvider.get())
    },
    injector<ProfileActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        val imageCaptureHelperProvider = DoubleCheck.wrap(ProfileContextFactory.create(activityProvider))
        val profileFragmentProvider = DoubleCheck.wrap(ProfileRouterFactory.create(imageCaptureHelperProvider))
        val navigationProvider = DoubleCheck.wrap(ProfileRepositoryFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(ProfileStoreFactory.create(navigationProvider))
        val callbackManagerProvider = DoubleCheck.wrap(CallbackManagerFactory.create())
        val profileRepositoryProvider = DoubleCheck.wrap(ProfileViewModelFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val loginManagerProvider = DoubleCheck.wrap(LoginManagerFactory.create())
        // loginManagerProvider comes from LoginManagerFactory.create() here, while HomeActivity's
        // injector uses LoginManagerFactory.getInstance().
        val facebookLoginUseCaseProvider = DoubleCheck.wrap(LoginSessionFactory.create(loginManagerProvider, schedulersProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(ProfileNavigatorFactory.create(activityProvider))
        val becomeMemberRepositoryProvider = DoubleCheck.wrap(ProfilePresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val userProfileLoaderProvider = DoubleCheck.wrap(ProfileScreenFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        // Gathers eight providers, among them remoteConfigProvider, whose get reads the
        // component's lazy remoteConfig and so builds it on first use.
        val profileModelProvider = DoubleCheck.wrap(ProfileModuleFactory.create(preferencesProvider, profileRepositoryProvider, countrySelectionProvider, facebookLoginUseCaseProvider, networkConnectivityCheckerProvider, becomeMemberRepositoryProvider, userProfileLoaderProvider, remoteConfigProvider))
        val profilePresenterProvider = DoubleCheck.wrap(ProfileCoordinatorFactory.create(profileFragmentProvider, navigationProvider, loaderNavigationProvider, callbackManagerProvider, profileModelProvider))

        // ProfileActivity is filled through ProfileInjector rather than a _MembersInjector class,
        // with the router injected before the coordinator.
        ProfileInjector.injectRouter(activity, profileFragmentProvider.get())
        ProfileInjector.injectCoordinator(activity, profilePresenterProvider.get())
    },
)
