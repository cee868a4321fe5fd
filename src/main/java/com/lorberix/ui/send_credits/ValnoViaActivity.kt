/*
 * Hosts the ValnoVia screen in the send_credits package. ActivityInjector fills the @Inject
 * presenter and view, the overrides hand them to BaseActivity, and newIntent starts it with no
 * extras.
 */
package com.lorberix.ui.send_credits

import android.content.Context
import android.content.Intent
import base.BaseActivity
import injection.ActivityInjector
import javax.inject.Inject
import app.valnovia.ValnoViaPresenter
import app.valnovia.ValnoViaView

class ValnoViaActivity : BaseActivity<ValnoViaPresenter, ValnoViaView>() {
    @Inject
    lateinit var valnoViaPresenter: ValnoViaPresenter
    @Inject
    lateinit var valnoViaView: ValnoViaView
    override fun inject() {
        ActivityInjector.inject(this)
    }

    override fun getView(): ValnoViaView = valnoViaView
    override fun getPresenter(): ValnoViaPresenter = valnoViaPresenter

    companion object {
        fun newIntent(context: Context) = Intent(context, ValnoViaActivity::class.java)
    }
}
