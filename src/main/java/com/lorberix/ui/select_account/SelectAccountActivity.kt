/*
 * Hosts the select-account screen. inject fills the presenter and view fields through
 * ActivityInjector, and the overrides return them.
 */
package com.lorberix.ui.select_account

import android.content.Context
import android.content.Intent
import base.BaseActivity
import injection.ActivityInjector
import javax.inject.Inject
import di.selectaccount.SelectAccountPresenter
import di.selectaccount.SelectAccountView

class SelectAccountActivity : BaseActivity<SelectAccountPresenter, SelectAccountView>() {
    @Inject
    lateinit var selectAccountPresenter: SelectAccountPresenter
    @Inject
    lateinit var selectAccountView: SelectAccountView
    override fun inject() {
        ActivityInjector.inject(this)
    }

    /**
     * Both getters read lateinit fields, so they throw UninitializedPropertyAccessException if
     * called before inject.
     */
    override fun getView(): SelectAccountView = selectAccountView
    override fun getPresenter(): SelectAccountPresenter = selectAccountPresenter

    companion object {
        fun newIntent(context: Context) = Intent(context, SelectAccountActivity::class.java)
    }
}
