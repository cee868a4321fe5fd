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
        // startMusic, releasePlayer and stopMusic would throw.
        try {
            backgroundMusicPlayer = MediaPlayer.create(
                context,
                R.raw.nigerian_beat
            ).apply {
                // set the loop music property
                isLooping = true
            }
        } catch (err: Exception) {
            Timber.e(err)
        }

        // check if music should be played
        return if (toggleSoundsUseCase.isSoundEnabled().blockingFirst()) {
            // The player is created even when sounds are off, but it is only started on this
            // branch.
            Completable.never()
                .doOnSubscribe { startMusic() }
                .doFinally { releasePlayer() }
                .doOnDispose { stopMusic() }
        } else Completable.complete()
    }

    private fun startMusic() {
        backgroundMusicPlayer.start()
    }

    private fun releasePlayer() {
        backgroundMusicPlayer.release()
    }

    private fun stopMusic() {
        backgroundMusicPlayer.stop()
    }

    companion object
}
