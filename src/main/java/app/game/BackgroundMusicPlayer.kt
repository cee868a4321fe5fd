package app.game

import android.content.Context
import android.media.MediaPlayer
import com.lorberix.R
import io.reactivex.Completable
import timber.log.Timber

class BackgroundMusicPlayer(
    private val context: Context,
    private val toggleSoundsUseCase: ToggleSoundsUseCase
) {
    private lateinit var backgroundMusicPlayer: MediaPlayer

    fun playMusic(): Completable {
        // A failure here is only logged. On a first call the player then stays unassigned, and
        // reading it for the stream would throw.
        var created: MediaPlayer? = null
        try {
            backgroundMusicPlayer = MediaPlayer.create(
                context,
                R.raw.nigerian_beat
            ).apply {
                // set the loop music property
                isLooping = true
            }
            created = backgroundMusicPlayer
        } catch (err: Exception) {
            Timber.e(err)
        }

        // check if music should be played
        return if (toggleSoundsUseCase.isSoundEnabled().blockingFirst()) {
            // The player is created even when sounds are off, but it is only started on this
            // branch.
            val player = backgroundMusicPlayer
            Completable.never()
                .doOnSubscribe { player.start() }
                .doFinally { player.release() }
                .doOnDispose { player.stop() }
        } else Completable.complete().also { created?.release() }
    }

    companion object
}
