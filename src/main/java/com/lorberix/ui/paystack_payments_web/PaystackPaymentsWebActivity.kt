/*
 * Hosts a Paystack payment web screen built on PresentedActivity, so it uses the setup, getView
 * and getPresenter hooks in place of the BaseActivity ones. newIntent passes the payment URL and a
 * payment-channel flag as extras. Back presses go to the view first, and the activity may close
 * only after that.
 */
package com.lorberix.ui.paystack_payments_web

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import javax.inject.Inject
import app.mvp.PresentedActivity
import paystack.PaystackPresenter
import paystack.PaystackView
import dagger.android.AndroidInjection

class PaystackPaymentsWebActivity : PresentedActivity<PaystackPresenter, PaystackView>() {
    @Inject
    lateinit var paystackPaymentsWebView: PaystackView
    @Inject
    lateinit var paystackPaymentsWebPresenter: PaystackPresenter

    companion object {
        fun newIntent(context: Context, url: String, paymentChannelView: Boolean): Intent {
            val intent = Intent(context, PaystackPaymentsWebActivity::class.java)
            intent.putExtra("paystack_url", url)
            intent.putExtra("payment_channel_view", paymentChannelView)
            return intent
        }
    }

    override fun setup() {
        AndroidInjection.inject(this)
    }

    override fun getView(): PaystackView = paystackPaymentsWebView

    override fun getPresenter(): PaystackPresenter = paystackPaymentsWebPresenter

    /**
     * Acts only on back during key-down. It returns true when the view consumes the press and
     * false after finishing. It also returns false for every other key or action, and
     * super.onKeyDown is never called.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // The view handles back first; the screen closes only when it can't.
                    if(!getView().goBack()) {
                        finish()
                        return false
                    }

                    return true
                }
            }
        }
        return false
    }
}
