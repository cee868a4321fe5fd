package app.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import app.navigation.Navigation

/**
 * Shows and hides the full-screen loader over the navigation's activity. The loader is a dialog
 * fragment found again by its tag, so a second show while it is up does nothing.
 */
class LoaderNavigation(private val navigation: Navigation) {

    fun showLoader() {
        if (navigation.isFinishing() || navigation.findFragment(TAG) != null) return
        navigation.createFragmentNavigation().fragmentManager.let {
            if (!it.isStateSaved) LoaderDialog().show(it, TAG)
        }
    }

    fun hideLoader() {
        (navigation.findFragment(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun show() = showLoader()
    fun hide() = hideLoader()
    fun showLoading() = showLoader()
    fun hideLoading() = hideLoader()

    /** A spinner on a clear background that the user can't dismiss. */
    class LoaderDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false
            return Dialog(requireContext()).apply {
                setContentView(ProgressBar(context))
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    companion object {
        private const val TAG = "loader"
    }
}
