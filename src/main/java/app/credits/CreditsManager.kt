/*
 * Each public method maps to one fixed event name and passes it to log, which turns the method's
 * key and value pairs into string parameters. Calls made before init sets the tracker log nothing.
 */
package app.credits

import android.app.Activity
import app.core2.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Records the player's engagement events (app launches and closes, credits, dashes and points
 * earned or spent) as analytics events. init binds it to the app's analytics.
 */
object CreditsManager {

    /**
     * Null until init, and log skips every event while it is.
     */
    private var tracker: AnalyticsTracker? = null

    @JvmStatic
    val instance: CreditsManager
        get() = this

    @JvmStatic
    fun init(activity: Activity) {
        tracker = AnalyticsTracker(FirebaseAnalytics.getInstance(activity.applicationContext))
    }

    private fun log(event: String, vararg values: Pair<String, Any?>) {
        // toString on a nullable value gives "null" for null, and numbers and booleans become
        // their text; for example, an amount of 2.5f is logged as "2.5".
        tracker?.logEvent(event) { values.forEach { (key, value) -> putString(key, value.toString()) } }
    }

    fun onAppLaunched() = log("app_launched")

    fun onAppClosed() = log("app_closed")

    /**
     * JvmOverloads adds an addCredits(float) overload for Java callers, which logs signed_in as
     * true.
     */
    @JvmStatic
    @JvmOverloads
    fun addCredits(amount: Float, signedIn: Boolean = true) = log("credits_added", "amount" to amount, "signed_in" to signedIn)

    @JvmStatic
    fun spendCredits(amount: Int) = log("credits_spent", "amount" to amount)

    @JvmStatic
    fun addDashes(amount: Int) = log("dashes_added", "amount" to amount)

    @JvmStatic
    fun onDashDeducted() = log("dash_deducted")

    @JvmStatic
    fun addPoints(points: Int, source: String) = log("points_added", "points" to points, "source" to source)

    @JvmStatic
    fun recordPoints(points: Int, source: String) = log("points_recorded", "points" to points, "source" to source)
}
