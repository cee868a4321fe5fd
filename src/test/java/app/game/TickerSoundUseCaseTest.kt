/*
 * Checks TickerSoundUseCase built on trampoline schedulers and a ToggleSoundsUseCase over the
 * "ticker-test" preferences: when shouldTick allows a tick, and that the countdown ends at once
 * when sounds are off.
 */
package app.game

import android.app.Application
import android.content.Context
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.schedulers.SchedulerProvider
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TickerSoundUseCaseTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh use case over the given preferences, so a test can set the sound flag first.
     */
    private fun useCase(preferences: SharedPreferencesRepository) = TickerSoundUseCase(
        context,
        object : SchedulerProvider {
            override fun mainThread() = Schedulers.trampoline()
            override fun io() = Schedulers.trampoline()
        },
        ToggleSoundsUseCase(preferences)
    )

    private fun preferences() = SharedPreferencesRepository(
        context, context.getSharedPreferences("ticker-test", Context.MODE_PRIVATE), AppConstants.DEFAULT_DATE_TIME_FORMATTER
    )

    @Test
    fun ticksOnlyInItsWindowAndWhileNoTickerRuns() {
        val ticker = useCase(preferences())
        // home: ticking from 180 s down to 16 s, the count-down below
        assertTrue(ticker.shouldTick(180, 180, 15, Disposables.disposed()))
        // 15 is the bottom bound, already outside the window.
        assertFalse(ticker.shouldTick(15, 180, 15, Disposables.disposed()))
        // 181 is above the top of the window.
        assertFalse(ticker.shouldTick(181, 180, 15, Disposables.disposed()))
        // Disposables.empty() is not disposed, so a ticker still runs and 100 does not start
        // another, even though it lies in the window.
        assertFalse(ticker.shouldTick(100, 180, 15, Disposables.empty()))
    }

    @Test
    fun countdownEndsAtOnceWhenSoundsAreOff() {
        val preferences = preferences()
        preferences.soundsDisabled = true
        // With soundsDisabled set, countdown(10) completes without waiting out its ten steps.
        useCase(preferences).countdown(10).test().assertComplete()
    }
}
