package app.game

import app.schedulers.SchedulerProvider
import lj.b_2
import java.util.concurrent.TimeUnit

class DelayedCompletableFactory(
    private val rxSchedulers: SchedulerProvider
) {
    /**
     * delaySeconds is read as seconds, on the rxSchedulers.observeOn() scheduler.
     */
    fun completeAfterDelay(delaySeconds: Long): b_2 {
         return b_2.e()
            .g(delaySeconds, TimeUnit.SECONDS, rxSchedulers.observeOn())
    }
}
