/*
 * Hosts the FAQ screen: Dagger injects a view and presenter into the two fields, and the base
 * activity reads them back through the two getters.
 */
package com.lorberix.ui.faq

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.faq.FaqPresenter
import app.faq.FaqView
import javax.inject.Inject
import dagger.android.AndroidInjection

class FaqActivity : BaseActivity<FaqPresenter, FaqView>() {
    @Inject
    lateinit var faqView: FaqView
    @Inject
    lateinit var faqPresenter: FaqPresenter


    companion object {
        /**
         * The intent names only the target class and carries no extras.
         */
        fun newIntent(context: Context) = Intent(context, FaqActivity::class.java)
    }

    override fun inject() {
        AndroidInjection.inject(this)
    }

    override fun getMvpView(): FaqView = faqView

    override fun getMvpPresenter(): FaqPresenter = faqPresenter
}
