/*
 * Loads the stored UserInfo from QuizRepository as a Single that subscribes on the io scheduler
 * and delivers on the main thread.
 */
package app.game

import app.core2.QuizRepository
import app.user.UserInfo
import app.schedulers.SchedulerProvider
import io.reactivex.Single

class ProfileLoader(
    private val rxSchedulers: SchedulerProvider,
    private val appDatabaseRepository: QuizRepository
) {
    fun loadProfile(): Single<UserInfo> = appDatabaseRepository.userInfo
        .subscribeOn(rxSchedulers.io())
        .observeOn(rxSchedulers.mainThread())
}
