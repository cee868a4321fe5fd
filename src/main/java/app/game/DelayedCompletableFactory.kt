package app.game

import app.schedulers.SchedulerProvider
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class DelayedCompletableFactory(
    private val rxSchedulers: SchedulerProvider
) {
    /**
     * delaySeconds is read as seconds, on the rxSchedulers.mainThread() scheduler.
     */
    fun completeAfterDelay(delaySeconds: Long): Completable {
         return Completable.complete()
            .delay(delaySeconds, TimeUnit.SECONDS, rxSchedulers.mainThread())
    }
}
