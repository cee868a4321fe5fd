/*
 * Hosts the login selection screen. inject lets Dagger set the lateinit view and presenter fields,
 * and the two getters return them to the base activity.
 */
package com.lorberix.ui.loginselection

import android.content.Context
import android.content.Intent
import base.BaseActivity
import javax.inject.Inject
import app.loginselection.LoginSelectionPresenter
import app.loginselection.LoginSelectionView
import dagger.android.AndroidInjection

class LoginSelectionActivity : BaseActivity<LoginSelectionPresenter, LoginSelectionView>() {
    @Inject
    lateinit var loginSelectionView: LoginSelectionView
    @Inject
    lateinit var loginSelectionPresenter: LoginSelectionPresenter

    companion object {
        /**
         * The intent carries only the target class and no extras.
         */
        fun newIntent(context: Context) = Intent(context, LoginSelectionActivity::class.java)
    }

    override fun inject() {
        AndroidInjection.inject(this)
    }

    override fun getMvpView(): LoginSelectionView = loginSelectionView

    override fun getMvpPresenter(): LoginSelectionPresenter = loginSelectionPresenter
}
