/*
 * Hosts the splash screen with the same injection pattern as the other activities, and lets its
 * window lay out past the screen limits.
 */
package com.lorberix.ui.splash

import android.os.Bundle
import android.view.WindowManager
import base.BaseActivity
import injection.ActivityInjector
import app.splash.SplashPresenter
import app.splash.SplashView

class SplashActivity : BaseActivity<SplashPresenter, SplashView>() {

    lateinit var splashView: SplashView

    lateinit var splashPresenter: SplashPresenter

    override fun inject() = ActivityInjector.inject(this)

    override fun getView() = splashView

    override fun getPresenter() = splashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so it is already in place when the base class's
        // onCreate runs.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)
    }

    companion object
}
