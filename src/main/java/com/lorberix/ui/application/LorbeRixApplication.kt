/*
 * Sets up the whole app once per process. It installs MultiDex, registers logging, Crashlytics,
 * ApiKeyWrapper, RxPaparazzo and ActivityHelper, and tracks activities. It then builds the Dagger
 * graph that fills its injected fields, starts the billing component and listens for fatal service
 * errors. A fatal error shows a toast, resets the saved session and sends the user to login
 * selection in a fresh task.
 */
package com.lorberix.ui.application

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import apikeys.ApiKeyWrapper
import com.lorberix.ui.loginselection.LoginSelectionActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo
import app.core2.BillingManager
import app.core2.SharedPreferencesRepository
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import androidx.multidex.MultiDexApplication
import androidx.multidex.MultiDex
import app.di.CrashlyticsTree
import di.DaggerBillingManagerComponent
import fragmentinjection.FragmentInjectorOwner
import app.payment.ActivityHelper
import injection.ActivityInjectorOwner
import javax.inject.Inject
import logging.ErrorLogger
import app.network.ServiceProvider
import app.core3.ActivityTracker

class LorbeRixApplication : MultiDexApplication(), FragmentInjectorOwner, ActivityInjectorOwner {

    @set:Inject
    var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    @set:Inject
    var activityInjector: DispatchingAndroidInjector<Activity>? = null

    @set:Inject
    var appComponent: BillingManager? = null

    @set:Inject
    var sessionManager: SharedPreferencesRepository? = null


    companion object {
        /**
         * Null until onCreate runs, so getInstance returns null if it is called earlier.
         */
        private var instance: LorbeRixApplication? = null
        fun getInstance() = instance
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * The order matters. injectDependencies must run before appComponent!!.start(), which throws
     * NullPointerException while the field is still null. The fatal-error subscription comes last,
     * after sessionManager has been injected.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        initLibraries()
        registerLifecycleCallbacks()
        injectDependencies()
        appComponent!!.start()
        setupErrorHandler()
    }

    private fun showErrorAndRestart(
        e: Throwable
    ) {
        Toast.makeText(
            applicationContext,
            e.message,
            Toast.LENGTH_SHORT
        ).show()
        // Clears session data through resetPreserving; if injection never set sessionManager, this
        // step is skipped without error.
        sessionManager?.resetPreserving()
        // NEW_TASK is required because this starts from the application context rather than an
        // activity. CLEAR_TASK drops the existing back stack, so Back cannot return to the screen
        // that failed.
        applicationContext.startActivity(
            LoginSelectionActivity.newIntent(
                applicationContext
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    private fun registerLifecycleCallbacks() {
        // One tracker receives both activity lifecycle events and component callbacks such as
        // configuration changes and low-memory notices.
        ActivityTracker().apply {
            registerActivityLifecycleCallbacks(this)
            registerComponentCallbacks(this)
        }
    }

    private fun initLibraries() {
        ErrorLogger.register(CrashlyticsTree())

        FirebaseCrashlytics.getInstance()
            .setCrashlyticsCollectionEnabled(true)
        ApiKeyWrapper.init(this)

        RxPaparazzo.register(
            this
        ).withFileProviderPath("Acme/")

        ActivityHelper.initialize(
            applicationContext, this
        )
    }



    private fun setupErrorHandler() {
        ServiceProvider.fatalErrors.subscribe {
            this@LorbeRixApplication.showErrorAndRestart(it)
        }
    }

    /**
     * Dependency injection implementations are below
     */

    override fun provideActivityInjector(): AndroidInjector<Activity>? = activityInjector

    override fun provideFragmentInjector(): AndroidInjector<Fragment>? = fragmentInjector

    fun setServiceInjector(injector: DispatchingAndroidInjector<Service>) {}


    private fun injectDependencies() {
        DaggerBillingManagerComponent.builder()
            .application(this)
            .build()
            .inject(this)
    }

}
