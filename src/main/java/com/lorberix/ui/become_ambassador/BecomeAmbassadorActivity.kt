/*
 * Become-ambassador screen that injects its presenter and view in setup, returns them to
 * BaseActivity, and builds a plain launch Intent.
 */
package com.lorberix.ui.become_ambassador

import android.content.Context
import android.content.Intent
import app.ambassador.AmbassadorPresenter
import app.ambassador.AmbassadorView
import base.BaseActivity
import injection.ActivityInjector
import javax.inject.Inject

class BecomeAmbassadorActivity : BaseActivity<AmbassadorPresenter, AmbassadorView>() {

    @Inject
    lateinit var becomeAmbassadorPresenter: AmbassadorPresenter

    @Inject
    lateinit var becomeAmbassadorView: AmbassadorView

    override fun setup() {
        ActivityInjector.inject(this)
    }

    override fun getPresenter() = becomeAmbassadorPresenter

    override fun getView() = becomeAmbassadorView

    companion object {
        /**
         * Carries no extras, so the screen starts without any data supplied by the caller.
         */
        fun newIntent(context: Context) = Intent(context, BecomeAmbassadorActivity::class.java)
    }


}
