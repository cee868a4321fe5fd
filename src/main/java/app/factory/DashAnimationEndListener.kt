/*
 * Animator listener with an empty end callback, attached to the dash animation of the free
 * earnings dialog.
 */
package app.factory

import android.animation.Animator
import app.dialogs.SimpleAnimatorListener

class DashAnimationEndListener : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {}
}
