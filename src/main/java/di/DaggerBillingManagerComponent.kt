package di

import android.app.Application
import app.core2.ProvidersModule
import app.di.AppComponent
import app.di.AppModule
import app.loginselection.LoginSelectionProviders
import app.splash.SplashModule
import com.lorberix.ui.application.LorbeRixApplication
import com.lorberix.ui.loginselection.LoginSelectionActivity
import com.lorberix.ui.splash.SplashActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/**
 * The application's injection component, written by hand in the style of the generated one: the
 * application-wide objects are made once, and each screen's activity gets its view and presenter
 * from its screen's module.
 */
class DaggerBillingManagerComponent private constructor(application: Application) : AppComponent {

    private val context = AppModule.provideContext(application)
    private val sharedPreferences = ProvidersModule.provideSharedPreferences(context)
    private val preferences = ProvidersModule.provideSharedPreferencesRepository(context, sharedPreferences)
    private val billingManager = ProvidersModule.provideDeviceInfo(context)
    private val schedulers = AppModule.provideSchedulers()
    private val moshi by lazy { ProvidersModule.provideMoshi() }
    private val apiClient by lazy { ProvidersModule.provideDataRepository() }
    private val analytics by lazy { ProvidersModule.provideAnalyticsRepository(context) }
    private val remoteConfig by lazy { ProvidersModule.provideFirebaseConfigRepository(moshi) }

    override fun inject(instance: LorbeRixApplication) {
        instance.activityInjector = DispatchingAndroidInjector_Factory.newInstance(activityInjectors(), emptyMap())
        instance.fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(fragmentInjectors(), emptyMap())
        instance.appComponent = billingManager
        instance.sessionManager = preferences
    }

    private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }

    /** Each screen's injector, keyed by its activity class. */
    private fun activityInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        injector<SplashActivity> { activity ->
            val view = SplashModule.createSplashView()
            activity.splashView = view
            activity.splashPresenter = SplashModule.createSplashPresenter(
                SplashModule.createSplashModel(
                    preferences,
                    SplashModule.createAppNeedsUpdateUseCase(activity, apiClient, schedulers),
                    analytics,
                    remoteConfig
                ),
                SplashModule.createNavigation(activity),
                SplashModule.createPlayStoreNavigation(),
                view
            )
        },
        injector<LoginSelectionActivity> { activity ->
            val view = LoginSelectionProviders.createView()
            val navigation = LoginSelectionProviders.createNavigation(activity)
            val signIn = LoginSelectionProviders.createSignInUseCase(
                activity, apiClient, schedulers, preferences,
                LoginSelectionProviders.createPlatformResolver(activity),
                LoginSelectionProviders.createSaveUserDataUseCase(schedulers, preferences),
                LoginSelectionProviders.createGuessCountryUseCase(activity)
            )
            val model = LoginSelectionProviders.createLoginSelectionModel(
                LoginSelectionProviders.createFacebookLoginUseCase(LoginSelectionProviders.createLoginManager(), schedulers),
                signIn,
                LoginSelectionProviders.createFirebaseAnalytics(activity),
                remoteConfig
            )
            activity.loginSelectionView = view
            activity.loginSelectionPresenter = LoginSelectionProviders.createPresenter(
                view, navigation, LoginSelectionProviders.createLoaderNavigation(navigation),
                LoginSelectionProviders.createCallbackManager(), model, preferences
            )
        },
    )

    private fun fragmentInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf()

    private class Builder : AppComponent.Builder {
        private var application: Application? = null

        override fun application(application: Application): AppComponent.Builder {
            this.application = application
            return this
        }

        override fun build(): AppComponent = DaggerBillingManagerComponent(application!!)
    }

    companion object {
        @JvmStatic
        fun builder(): AppComponent.Builder = Builder()
    }
}
