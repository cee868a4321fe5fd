/*
 * Animator listener with an empty end callback, attached to the credit animation of the free
 * earnings dialog.
 */
package app.factory

import android.animation.Animator
import app.dialogs.SimpleAnimatorListener

class CreditAnimationEndListener : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {}
}
