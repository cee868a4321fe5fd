/*
 * Animator listener with an empty end callback, attached to the reward animation in the reward
 * video dialog.
 */
package app.factory

import android.animation.Animator
import app.dialogs.SimpleAnimatorListener

class RewardAnimationEndListener : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {}
}
