package views

import android.view.ViewGroup
import androidx.transition.TransitionManager

/**
 * Animates the next layout change of a screen's lists and empty states.
 */
object ViewUtils {
    @JvmStatic
    fun animateLayoutChanges(root: ViewGroup) = TransitionManager.beginDelayedTransition(root)
}
