/*
 * Reads the stored dash count off the main thread and delivers it on the main thread; a stored
 * value that is not a whole number counts as 0.
 */
package app.game

import app.core2.SharedPreferencesRepository
import app.schedulers.SchedulerProvider
import io.reactivex.Single

class GetDashesUseCase(
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /** The user's dash balance as last stored. */
    fun getDashes(): Single<Int> =
        Single.fromCallable { sharedPreferencesRepository.totalDashes.toIntOrNull() ?: 0 }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
}
