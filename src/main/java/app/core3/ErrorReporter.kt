package app.core3

import app.core2.AnalyticsTracker
import com.lorberix.models.scarlet.messageType.WebsocketException
import timber.log.Timber

class ErrorReporter(
    private val analyticsRepository: AnalyticsTracker
) {
    fun logMessage(msg: String) {
        Timber.d(msg)
        analyticsRepository.logEvent(msg)
    }

    /**
     * Exceptions with a null message still reach Timber but log no analytics event.
     */
    fun logException(ex: Throwable) {
        Timber.e(WebsocketException(ex))
        ex.message?.let {
            analyticsRepository.logEvent(it)
        }
    }
}
