/*
 * Hosts the credits history screen. Dagger fills the presenter and view fields via
 * AndroidInjection, and the getters pass them to BaseActivity, throwing
 * UninitializedPropertyAccessException if read before injection.
 */
package com.lorberix.ui.credits_history

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.credithistory.CreditHistoryPresenter
import app.credithistory.CreditHistoryView
import javax.inject.Inject
import dagger.android.AndroidInjection

class CreditsHistoryActivity : BaseActivity<CreditHistoryPresenter, CreditHistoryView>() {

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras, so the caller passes nothing
         * to the screen.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CreditsHistoryActivity::class.java)
        }
    }

    @Inject
    lateinit var creditsHistoryPresenter: CreditHistoryPresenter

    @Inject
    lateinit var creditsHistoryView: CreditHistoryView

    override fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    override fun getPresenter() = creditsHistoryPresenter

    override fun getView() = creditsHistoryView
}
