/*
 * Hosts the home screen and reacts to Firebase Dynamic Links. Each time the activity is injected
 * or receives a new intent, that intent is handed to Firebase. A resolved link opens the
 * presenter's reward options, and a failure is only logged. onNewIntent passes the intent to the
 * presenter before the link lookup starts. Closing the screen plays an exit-to-right animation.
 */
package com.lorberix.ui.home

import android.content.Context
import android.content.Intent
import base.BaseActivity
import com.lorberix.R
import app.factory.GamePresenter
import app.factory.HomeFragment
import javax.inject.Inject
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import dagger.android.AndroidInjection
import timber.log.Timber

class HomeActivity : BaseActivity<GamePresenter, HomeFragment>() {
    @Inject
    lateinit var homeMvpView: HomeFragment
    @Inject
    lateinit var homeMvpPresenter: GamePresenter

    companion object {
        fun newIntent(context: Context, extraInfo: String?): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            // extraInfo may be null, and "extraInfo" is the only extra set.
            intent.putExtra("extraInfo", extraInfo)
            return intent
        }
    }

    override fun inject() {
        AndroidInjection.inject(this)
        // Runs right after injection, so homeMvpPresenter is already set when a link callback
        // reaches showRewardOptions.
        handleDynamicLink(intent)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(); the 0 means no enter animation for the screen underneath,
        // while exit_to_right plays on this one.
        overridePendingTransition(0, R.anim.exit_to_right)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mvpPresenter.handleOpenIntent(intent)
        handleDynamicLink(intent)
    }

    private fun handleDynamicLink(intent: Intent?) {
        Firebase.dynamicLinks.getDynamicLink(intent).addOnSuccessListener { onDynamicLink(this, it) }.addOnFailureListener { onDynamicLinkFailure(it) }
    }

    private fun onDynamicLink(homeActivity: HomeActivity, pendingDynamicLinkData: PendingDynamicLinkData?) {
        // Reward options open only when both the link data and its link are non-null.
        if(pendingDynamicLinkData != null && pendingDynamicLinkData.link != null) {
            homeActivity.homeMvpPresenter.showRewardOptions()
        }
    }

    private fun onDynamicLinkFailure(throwable: Exception) {
        // Failures go to Timber.d and are not rethrown, so a bad link leaves the screen running.
        Timber.e(throwable)
    }

    override fun getMvpView(): HomeFragment = homeMvpView

    override fun getMvpPresenter(): GamePresenter = homeMvpPresenter
}
