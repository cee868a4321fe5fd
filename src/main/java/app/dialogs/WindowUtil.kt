package app.dialogs

import android.app.Activity
import android.content.Context
import android.view.WindowManager

/**
 * While a screen loads, its window ignores touches, so nothing can be tapped twice.
 */
class WindowUtil(private val context: Context) {

    private val window get() = (context as Activity).window

    fun showLoadingWindow() {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun hideLoadingWindow() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun restoreWindow() = hideLoadingWindow()
}
