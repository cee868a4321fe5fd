/*
 * Hosts the referral-code screen. ActivityInjector populates the two @Inject fields, and getView
 * and getPresenter return them. newIntent builds a plain Intent with no extras, so the caller
 * passes no launch data.
 */
package com.lorberix.ui.referral_code

import android.content.Context
import android.content.Intent
import base.BaseActivity
import injection.ActivityInjector
import javax.inject.Inject
import app.referral.di.ReferralPresenter
import app.referral.di.ReferralView

class ReferralCodeActivity : BaseActivity<ReferralPresenter, ReferralView>() {
    @Inject
    lateinit var referralCodePresenter: ReferralPresenter
    @Inject
    lateinit var referralCodeView: ReferralView
    override fun inject() {
        ActivityInjector.inject(this)
    }

    override fun getView(): ReferralView = referralCodeView
    override fun getPresenter(): ReferralPresenter = referralCodePresenter

    companion object {
        fun newIntent(context: Context) = Intent(context, ReferralCodeActivity::class.java)
    }
}
