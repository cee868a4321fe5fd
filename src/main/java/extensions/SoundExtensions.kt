package extensions

import android.content.Context
import android.media.MediaPlayer
import com.lorberix.R

/**
 * A new player of the button click sound; it releases itself when the sound ends.
 */
fun Context.getClickSound(): MediaPlayer = MediaPlayer.create(this, R.raw.click_sound).apply {
    setOnCompletionListener { it.release() }
}
