package app.dialogs

import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.lorberix.R
import java.security.MessageDigest

/**
 * Snackbars shown at the bottom of a screen's root view, the network check and the small checks
 * and sums the screens share.
 */
object SnackbarHelper {

    /** Shows a message; with an action, the snackbar stays until the user taps retry. */
    @JvmStatic
    @JvmOverloads
    fun showSnackbar(view: View, message: String, action: (() -> Unit)? = null): Snackbar {
        val snackbar = if (action == null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        } else {
            Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry) { action() }
        }
        snackbar.show()
        return snackbar
    }

    @JvmStatic
    @JvmOverloads
    fun show(view: View, message: String, action: (() -> Unit)? = null) = showSnackbar(view, message, action)

    @JvmStatic
    fun showSnackBar(view: View, message: String) = showSnackbar(view, message)

    @JvmStatic
    fun showWithAction(view: View, message: String, action: () -> Unit) = showSnackbar(view, message, action)

    @JvmStatic
    fun showActionSnackbar(view: View, message: String, action: () -> Unit) = showSnackbar(view, message, action)

    @JvmStatic
    fun showColoredSnackbar(view: View, message: String, colorRes: Int): Snackbar {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
        snackbar.show()
        return snackbar
    }

    @JvmStatic
    fun showErrorSnackbar(view: View, message: String) = showColoredSnackbar(view, message, R.color.red)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun isEmailValid(email: String): Boolean = isValidEmail(email)

    /** The hex SHA-256 of the text, used to sign submitted scores. */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Points for a practice game: the participation points, the points per correct answer, and
     * the booster when every answer was correct.
     */
    @JvmStatic
    fun calculatePoints(allCorrect: Boolean, correctAnswer: Int, participation: Int, booster: Int, correctCount: Int): Int =
        participation + correctAnswer * correctCount + if (allCorrect) booster else 0
}
