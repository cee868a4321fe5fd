/*
 * A relative layout that plays the click sound on each click while the sound setting is on, then
 * runs the normal click handling.
 */
package com.lorberix.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import extensions.getClickSound
import app.game.UseCaseProvider as UseCaseFactory

class SoundRelativeLayoutButton(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    init {
        // The click sound is played by performClick instead of the system
        isSoundEffectsEnabled = false
    }

    override fun performClick(): Boolean {
        // blockingFirst holds the calling thread, normally the UI thread, until the setting stream
        // emits its first value.
        val playSound = UseCaseFactory.createLoadUseCase().isSoundEnabled().blockingFirst()
        if (playSound) {
            context.getClickSound().start()
        }
        return super.performClick()
    }

}
