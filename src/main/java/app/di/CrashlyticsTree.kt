/*
 * Sends Timber logs to Firebase Crashlytics. INFO and above pass isLoggable. ERROR and WARN text
 * goes to the Crashlytics log with a level letter and tag, and any attached throwable is recorded
 * as a non-fatal exception.
 */
package app.di

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * VERBOSE and DEBUG are dropped here, so only INFO and above reach log.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.INFO
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        throwable: Throwable?
    ) {
        // INFO and ASSERT match no branch, so their text is not logged, but a throwable passed
        // with them is still recorded below.
        when (priority) {
            Log.ERROR -> crashlytics.log("E/$tag: $message")
            Log.WARN -> crashlytics.log("W/$tag: $message")
            Log.VERBOSE, Log.DEBUG -> return
        }

        if (throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
