/*
 * Turns the current network state into a Completable. It completes when the active network reports
 * connected. Otherwise it fails with NoInternetConnectionException carrying a localized message.
 */
package app.game

import android.content.Context
import android.net.ConnectivityManager
import com.lorberix.R
import com.lorberix.utils.NoInternetConnectionException
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class NetworkConnectivityChecker(private val context: Context) {
    private fun emitConnectionResult(emitter: CompletableEmitter) {
        if (hasInternetConnection()) {
            // Returning here stops the error below from being sent after completion.
            return emitter.onComplete()
        }

        val errMessage = context.getString(R.string.s_pls_chkenternet)
        emitter.tryOnError(NoInternetConnectionException(errMessage))
    }

    private fun hasInternetConnection(): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetworkInfo
        // Having no active network counts as offline.
        return activeNetwork?.isConnected ?: false
    }

    /**
     * The check runs at each subscription, not when this method is called.
     */
    fun checkConnectivity() = Completable
        .create(::emitConnectionResult)
}
