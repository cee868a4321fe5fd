/*
 * Hosts the earnings history screen. Dagger injects the presenter and view, and the getters hand
 * them to BaseActivity. Callers must supply a TotalEarnings, which newIntent stores as an extra.
 */
package com.lorberix.ui.earningsHistory

import android.content.Context
import android.content.Intent
import base.BaseActivity
import com.lorberix.models.earningHistory.TotalEarnings
import app.di.earnings.EarningsHistoryActivity2
import app.di.earnings.EarningsHistoryPresenter
import javax.inject.Inject
import dagger.android.AndroidInjection

class EarningsHistoryActivity : BaseActivity<EarningsHistoryPresenter, EarningsHistoryActivity2>() {

    companion object {
        private const val TOTAL_EARNINGS = "totalEarnings"

        /**
         * The extra's key constant is private, so code outside this class cannot name it through
         * the constant.
         */
        fun newIntent(context: Context, totalEarnings: TotalEarnings): Intent {
            return Intent(context, EarningsHistoryActivity::class.java).apply {
                putExtra(TOTAL_EARNINGS, totalEarnings)
            }
        }
    }

    @Inject
    lateinit var earningsHistoryPresenter: EarningsHistoryPresenter

    @Inject
    lateinit var earningsHistoryView: EarningsHistoryActivity2

    override fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    override fun getPresenter() = earningsHistoryPresenter

    override fun getView() = earningsHistoryView


}
