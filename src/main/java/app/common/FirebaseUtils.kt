package app.common

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the payment screens' analytics events under the given key, without parameters.
 */
class FirebaseUtils(private val context: Context) {
    fun logEvent(eventKey: String) = FirebaseAnalytics.getInstance(context).logEvent(eventKey, null)
}
