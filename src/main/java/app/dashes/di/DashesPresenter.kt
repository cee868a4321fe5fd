/*
 * Drives the dashes screen. On create it reads whether skip mode is on, shows the share link and
 * subscribes to the dash count, and the subscription is tied to the presenter's lifetime. In skip
 * mode, back and skip both lead home. Sharing sets a flag so that the next resume opens home.
 */
package app.dashes.di

import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsEvents
import app.base.BasePresenter
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.rx.addTo
import timber.log.Timber

class DashesPresenter(
    private val model: DashesModel,
    private val navigation: Navigation,
    view: DashesView
) : BasePresenter<DashesView>(view) {

    private var skipVisible = false
    /**
     * Set just before the share flow launches and cleared on the next resume, so home opens once
     * per share.
     */
    private var shareRequested = false

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, intentData: Uri?) {
        skipVisible = intentBundle.getBoolean(EXTRA_SHOW_SKIP)
        view.setSkipVisible(skipVisible)
        view.showCode(model.getShareLink())

        // Each emitted count updates the label; errors are only logged and the previous text
        // stays.
        model.getDashes()
                .subscribe(::showDashes, Timber::e)
                .addTo(this)
    }

    private fun showDashes(count: Int) {
        view.showDashes(count)
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed; in skip mode it acts like skip, so it goes home and also logs
        // the skip event.
        if (skipVisible) onSkipClicked() else navigation.finish()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the share screen continues to home.
        if (shareRequested) {
            shareRequested = false
            navigation.openHome(null).start()
        }
    }

    fun onShareClicked() {
        ActivityHelper.hideKeyboard(context)
        shareRequested = true
        model.shareAppLink(context, false)
    }

    fun onSkipClicked() {
        navigation.openHome(null).start()
        model.logEvent(AnalyticsEvents.dashesSkipEvent, Bundle())
    }

    companion object {
        const val EXTRA_SHOW_SKIP = "show_skip"
    }
}
