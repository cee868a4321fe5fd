/*
 * Hosts the earnings screen, whose injected view type is CashOutActivity. Dagger fills both
 * lateinit fields, and the getters hand them to BaseActivity.
 */
package com.lorberix.ui.earnings

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.cashout.CashOutActivity
import app.cashout.EarningsPresenter
import javax.inject.Inject
import dagger.android.AndroidInjection

class EarningsActivity : BaseActivity<EarningsPresenter, CashOutActivity>() {

    companion object {
        /**
         * Builds an explicit intent with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, EarningsActivity::class.java)
        }
    }

    @Inject
    lateinit var earningsPresenter: EarningsPresenter

    @Inject
    lateinit var earningsView: CashOutActivity

    override fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    override fun getPresenter() = earningsPresenter

    override fun getView() = earningsView
}
