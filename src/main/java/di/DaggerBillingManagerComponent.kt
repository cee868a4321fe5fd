package di

import android.app.Application
import app.core2.ProvidersModule
import app.di.AppComponent
import app.di.AppModule
import com.lorberix.ui.application.LorbeRixApplication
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

    override fun inject(instance: LorbeRixApplication) {
        instance.activityInjector = DispatchingAndroidInjector_Factory.newInstance(activityInjectors(), emptyMap())
        instance.fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(fragmentInjectors(), emptyMap())
        instance.appComponent = billingManager
        instance.sessionManager = preferences
    }

    /** Each screen's injector, keyed by its activity class; screens join as their modules compile. */
    private fun activityInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf()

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
