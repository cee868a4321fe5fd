/*
 * Holds one AnalyticsTracker, which initialize creates from FirebaseAnalytics. Each tracking call
 * becomes a named event whose parameters are all stored as strings. Until initialize runs, the
 * tracker is null and every tracking call does nothing. hideKeyboard is separate and works without
 * the tracker.
 */
package app.payment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core2.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Tracks the money events of the app (payments, transfers, prizes, cash-outs) as analytics
 * events, and hides the soft keyboard for screens.
 */
object ActivityHelper {

    private var tracker: AnalyticsTracker? = null

    @JvmStatic
    fun initialize(context: Context, application: Application) {
        // Calling initialize again replaces the tracker with a new one.
        tracker = AnalyticsTracker(FirebaseAnalytics.getInstance(application))
    }

    private fun log(event: String, vararg values: Pair<String, Any?>) {
        // Every value goes through toString, so a null value is stored as the string "null" and a
        // Float amount of 10f as "10.0".
        tracker?.logEvent(event) { values.forEach { (key, value) -> putString(key, value.toString()) } }
    }

    @JvmStatic
    fun recordPayment(context: Context, currency: String, amount: Float, channel: String) =
        log("payment", "currency" to currency, "amount" to amount, "channel" to channel)

    @JvmStatic
    fun trackTransaction(context: Context, amount: Int, type: String) =
        log("transaction", "amount" to amount, "type" to type)

    /**
     * These four events carry no parameters, only the event name.
     */
    @JvmStatic
    fun trackPrizeAwarded(context: Context) = log("prize_awarded")

    @JvmStatic
    fun notifyCashedOut(context: Context) = log("cashed_out")

    @JvmStatic
    fun onResultShown(context: Context) = log("result_shown")

    @JvmStatic
    fun onShare(context: Context) = log("share")

    @JvmStatic
    fun hideKeyboard(context: Context) {
        // Returns without doing anything when the context is not an Activity or when no view has
        // focus.
        val view: View = (context as? Activity)?.currentFocus ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
