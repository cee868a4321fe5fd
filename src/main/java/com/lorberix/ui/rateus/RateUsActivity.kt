/*
 * Hosts the rate-us screen with an injected presenter and view. newIntent starts it carrying the
 * afterGame and demoGame flags.
 */
package com.lorberix.ui.rateus

import android.content.Context
import android.content.Intent
import base.BaseActivity
import injection.ActivityInjector
import javax.inject.Inject
import app.rateus.di.RateUsPresenter
import app.rateus.di.RateUsView

class RateUsActivity : BaseActivity<RateUsPresenter, RateUsView>() {
    @Inject
    lateinit var rateUsPresenter: RateUsPresenter
    @Inject
    lateinit var rateUsView: RateUsView
    override fun inject() {
        ActivityInjector.inject(this)
    }

    override fun getView(): RateUsView = rateUsView
    override fun getPresenter(): RateUsPresenter = rateUsPresenter

    companion object {
        /**
         * These keys are camelCase, unlike snake_case keys such as game_id in other intents, so
         * readers must use these exact spellings.
         */
        fun newIntent(context: Context, afterGame: Boolean, demoGame: Boolean) = Intent(context, RateUsActivity::class.java).apply {
            putExtra("afterGame", afterGame)
            putExtra("demoGame", demoGame)
        }
    }
}
