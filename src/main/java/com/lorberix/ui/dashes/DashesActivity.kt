/*
 * Hosts the dashes screen. Dagger injects the presenter and view, and the getters hand them to
 * BaseActivity.
 */
package com.lorberix.ui.dashes

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.dashes.di.DashesPresenter
import app.dashes.di.DashesView
import javax.inject.Inject
import dagger.android.AndroidInjection

class DashesActivity : BaseActivity<DashesPresenter, DashesView>() {

    companion object {
        private const val SHOW_SKIP_BUTTON = "show_skip"

        /**
         * Every intent built here sets the show_skip extra to true, and nothing in this class sets
         * it to false.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, DashesActivity::class.java).apply {
                putExtra(SHOW_SKIP_BUTTON, true)
            }
        }
    }

    @Inject
    lateinit var dashesPresenter: DashesPresenter

    @Inject
    lateinit var dashesView: DashesView

    override fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    override fun getPresenter() = dashesPresenter

    override fun getView() = dashesView

}
