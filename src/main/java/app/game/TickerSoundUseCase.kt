package app.game

import android.content.Context
import app.schedulers.SchedulerProvider
import extensions.getClickSound
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The count-down tick of the last seconds before a game or a round ends.
 */
class TickerSoundUseCase(
    private val context: Context,
    private val rxSchedulers: SchedulerProvider,
    private val toggleSoundsUseCase: ToggleSoundsUseCase
) {
    /**
     * True when second lies in (fireBallTickingTime, tickingTime] and no ticker runs yet.
     */
    fun shouldTick(second: Int, tickingTime: Int, fireBallTickingTime: Int, tickerDisposable: Disposable): Boolean =
        second in (fireBallTickingTime + 1)..tickingTime && tickerDisposable.isDisposed

    /**
     * One tick a second for the seconds left, only while sounds are on.
     */
    fun countdown(second: Int): Completable =
        toggleSoundsUseCase.isSoundEnabled().firstOrError().flatMapCompletable { enabled ->
            if (!enabled) Completable.complete()
            else Observable.interval(0, 1, TimeUnit.SECONDS, rxSchedulers.io())
                .take(second.toLong())
                .observeOn(rxSchedulers.mainThread())
                .doOnNext { context.getClickSound().start() }
                .ignoreElements()
        }
}
