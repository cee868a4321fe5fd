package app.core3

import app.core2.AnalyticsTracker
import com.lorberix.models.scarlet.messageType.WebsocketException
import ro.a_2

class ErrorReporter(
    private val analyticsRepository: AnalyticsTracker
) {
    fun logMessage(msg: String) {
        a_2.a(msg)
        analyticsRepository.logEvent(msg)
    }

    /**
     * Exceptions with a null message still reach a_2 but log no analytics event.
     */
    fun logException(ex: Throwable) {
        a_2.d(WebsocketException(ex))
        ex.message?.let {
            analyticsRepository.logEvent(it)
        }
    }
}
