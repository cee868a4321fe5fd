/*
 * Logs Firebase Analytics events. Each name passes through toEventKey, and parameters come from an
 * optional Bundle builder. Game events add the game id and the elapsed milliseconds, and setUserId
 * tags Analytics and Crashlytics alike.
 */
package app.core2

import android.os.Bundle
import app.analytics.AnalyticsEvents
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AnalyticsTracker(private val analytics: FirebaseAnalytics) {

    private fun elapsedSince(startTime: Long): String =
        (System.currentTimeMillis() - startTime).toString()

    fun logEvent(eventName: String, block: (Bundle.() -> Unit)? = null) {
        analytics.logEvent(eventName.toEventKey(), Bundle().apply { block?.invoke(this) })
    }

    fun logGameEvent(
        event: String,
        gameId: String,
        startTime: Long,
        timeParamName: String = AnalyticsEvents.waitingTimeMillisKey,
        block: (Bundle.() -> Unit)? = null
    ) {
        val elapsed = elapsedSince(startTime)
        logEvent(event) {
            putString(AnalyticsEvents.gameIdKey, gameId)
            // These keys are put before block runs, so block can overwrite either one. Elapsed is
            // a decimal string: a start of 1000 and a current time of 3500 give "2500".
            putString(timeParamName, elapsed)
            block?.invoke(this)
        }
    }

    fun setUserId(userId: String) {
        analytics.setUserId(userId)

        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
}
