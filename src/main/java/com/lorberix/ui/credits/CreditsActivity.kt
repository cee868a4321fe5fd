/*
 * Hosts a screen whose presenter and view Dagger injects through AndroidInjection. The getters
 * hand both to BaseActivity, and they throw if read before injection has run.
 */
package com.lorberix.ui.credits

import base.BaseActivity
import javax.inject.Inject
import app.payment2.BankPaymentPresenter
import app.payment2.CreditsActivity2
import dagger.android.AndroidInjection

class CreditsActivity : BaseActivity<BankPaymentPresenter, CreditsActivity2>() {

    companion object {
    }

    @Inject
    lateinit var creditsPresenter: BankPaymentPresenter

    @Inject
    lateinit var creditsView: CreditsActivity2

    override fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    override fun getPresenter() = creditsPresenter

    override fun getView() = creditsView
}
