package app.game

import android.content.Context
import android.net.ConnectivityManager
import com.lorberix.R
import com.lorberix.utils.NoInternetConnectionException
import lj.b_2
import lj.c_2

class NetworkConnectivityChecker(private val context: Context) {
    private fun emitConnectionResult(emitter: c_2) {
        if (hasInternetConnection()) {
            return emitter.b()
        }

        // When offline, the emitter gets a NoInternetConnectionException that carries this
        // localised message.
        val errMessage = context.getString(R.string.s_pls_chkenternet)
        emitter.d(NoInternetConnectionException(errMessage))
    }

    private fun hasInternetConnection(): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null active network counts as no connection.
        return activeNetwork?.isConnected ?: false
    }

    fun checkConnectivity() = b_2
        .f(::emitConnectionResult)
}
