/*
 * Hosts the M-Pesa purchase screen. Dagger injects the view and presenter during inject, and the
 * getters pass them to the base activity. No intent builder is defined here.
 */
package com.lorberix.ui.mpesa

import base.BaseActivity
import javax.inject.Inject
import app.mpesa.MPesaPurchasePresenter
import app.mpesa.MPesaView
import dagger.android.AndroidInjection

class MpesaActivity : BaseActivity<MPesaPurchasePresenter, MPesaView>() {
    @Inject
    lateinit var mpesaView: MPesaView
    @Inject
    lateinit var mpesaPresenter: MPesaPurchasePresenter


    companion object {}
    override fun inject() {
        AndroidInjection.inject(this)
    }

    override fun getMvpView(): MPesaView = mpesaView

    override fun getMvpPresenter(): MPesaPurchasePresenter = mpesaPresenter
}
