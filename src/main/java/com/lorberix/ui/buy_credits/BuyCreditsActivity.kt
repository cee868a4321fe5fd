/*
 * Credit purchase screen that injects its presenter and view and offers a factory that packs the
 * chosen product's details into Intent extras.
 */
package com.lorberix.ui.buy_credits

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.buycredits.BuyCreditsPresenter
import app.buycredits.BuyCreditsView
import injection.ActivityInjector
import javax.inject.Inject

class BuyCreditsActivity : BaseActivity<BuyCreditsPresenter, BuyCreditsView>(){

    @Inject
    lateinit var buyCreditsPresenter: BuyCreditsPresenter

    @Inject
    lateinit var buyCreditsView: BuyCreditsView

    override fun setup() {
        ActivityInjector.inject(this)
    }

    override fun getPresenter() = buyCreditsPresenter

    override fun getView() = buyCreditsView

    /**
     * The keys are private, so only this class can read the extras back under the same names. A
     * reader must use the matching types: Float for the amount, Int for the credit count and
     * String for the rest.
     */
    companion object {
        private const val amountToPurchaseKey = "amountToPurchase"
        private const val productIdKey = "productId"
        private const val currencyKey = "currency"
        private const val productPriceKey = "productPrice"
        private const val productDescriptionKey = "productDescription"
        private const val productCreditAmountKey = "productCreditAmount"
        /**
         * For example, amountToPurchase 4.99f and productCreditAmount 50 are stored as Float and
         * Int extras. The putExtra order does not matter because each value sits under its own
         * key.
         */
        fun newIntent(
            context: Context,
            amountToPurchase: Float,
            currency: String,
            productId: String,
            productPrice: String,
            productDescription: String,
            productCreditAmount: Int
        ): Intent {
            val intent = Intent(context, BuyCreditsActivity::class.java)
            intent.putExtra(amountToPurchaseKey, amountToPurchase)
            intent.putExtra(productIdKey, productId)
            intent.putExtra(productPriceKey, productPrice)
            intent.putExtra(currencyKey, currency)
            intent.putExtra(productDescriptionKey, productDescription)
            intent.putExtra(productCreditAmountKey, productCreditAmount)
            return intent
        }
    }
}
