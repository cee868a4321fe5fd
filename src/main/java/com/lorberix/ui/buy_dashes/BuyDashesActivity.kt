/*
 * Dash-buying screen that injects its presenter and view and checks each incoming Intent for a
 * Firebase Dynamic Link. The lookup is asynchronous: on success it reads the link, and on failure
 * it reports to ErrorLogger.
 */
package com.lorberix.ui.buy_dashes

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.ui.buydashes.BuyDashesScreen
import app.ui.buydashes.DashesPresenter
import injection.ActivityInjector
import javax.inject.Inject
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData as LinkData
import logging.ErrorLogger

class BuyDashesActivity: BaseActivity<DashesPresenter, BuyDashesScreen>() {

    @Inject
    lateinit var buyDashesPresenter: DashesPresenter

    @Inject
    lateinit var buyDashesView: BuyDashesScreen


    /**
     * Runs from both setup and onNewIntent, so a first launch and a relaunch of an existing
     * instance both query FirebaseDynamicLinks. The listeners fire later, after this method has
     * returned.
     */
    private fun handleDynamicLink() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData: LinkData? ->
                onDynamicLinkSuccess(
                    pendingDynamicLinkData
                )
            }
            .addOnFailureListener { e ->
                onDynamicLinkFailure(
                    e
                )
            }
    }

    /**
     * The data is null when the Intent carried no dynamic link, hence the safe call.
     */
    private fun onDynamicLinkSuccess(pendingDynamicLinkData: LinkData?) {
        pendingDynamicLinkData?.link
    }

    private fun onDynamicLinkFailure(e: Exception) {
        ErrorLogger.error(e)
    }


    override fun setup() {
        ActivityInjector.inject(this)
        handleDynamicLink()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDynamicLink()
    }

    override fun getPresenter() = buyDashesPresenter

    override fun getView() = buyDashesView

    companion object {
        fun newIntent(
            context: Context,
            afterCompleteProfile: Boolean
        ): Intent {
            // The flag is stored under the literal key afterCompleteProfile, so readers must use
            // that exact string with a Boolean getter.
            val intent = Intent(context, BuyDashesActivity::class.java)
            intent.putExtra("afterCompleteProfile", afterCompleteProfile)
            return intent
        }
    }

}
