/*
 * Hosts the Google credits shop screen and hands an injected presenter and view to BaseActivity.
 * Each injection and each new intent also starts an asynchronous Firebase Dynamic Links lookup on
 * the activity's intent. A success passes the result on, and a failure is logged through Timber.
 */
package com.lorberix.ui.credits_shop_google

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.credits.ui.CreditsShopGooglePresenter
import app.credits.ui.CreditsView
import javax.inject.Inject
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import dagger.android.AndroidInjection
import timber.log.Timber

class CreditsShopGoogleActivity : BaseActivity<CreditsShopGooglePresenter, CreditsView>() {

    companion object {
        private const val IS_USER_BUYING_WITH_EARNINGS = "isUserBuyingWithEarnings"
        /**
         * The flag travels as a boolean extra under the private IS_USER_BUYING_WITH_EARNINGS key.
         */
        fun newIntent(context: Context, isUserBuyingWithEarnings: Boolean): Intent {
            return Intent(
                context,
                CreditsShopGoogleActivity::class.java
            ).apply {
                putExtra(IS_USER_BUYING_WITH_EARNINGS, isUserBuyingWithEarnings)
            }
        }
    }

    @Inject
    lateinit var creditsShopGooglePresenter: CreditsShopGooglePresenter

    @Inject
    lateinit var creditsShopGoogleView: CreditsView


    /**
     * Injection runs first, then the dynamic link lookup starts, so a lookup runs once for each
     * injection.
     */
    override fun injectDependencies() {
        AndroidInjection.inject(this)
        fetchDynamicLink()
    }

    override fun getPresenter() = creditsShopGooglePresenter

    override fun getView() = creditsShopGoogleView
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fetchDynamicLink()
    }

    private fun fetchDynamicLink() {
        // getDynamicLink returns a Task, so these listeners run later. The link data may be null
        // when the intent holds no dynamic link.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener {
            openDynamicLink(it)
        }.addOnFailureListener {
            logDynamicLinkError(it)
        }
    }

    private fun openDynamicLink(linkData: PendingDynamicLinkData?) {
        linkData?.link
    }

    private fun logDynamicLinkError(e: Exception) {
        Timber.e(e)
    }
}
