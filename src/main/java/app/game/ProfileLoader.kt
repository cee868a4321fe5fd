package app.game

import app.core2.QuizRepository
import app.data.UserInfo
import app.schedulers.SchedulerProvider
import lj.q_2

class ProfileLoader(
    private val rxSchedulers: SchedulerProvider,
    private val appDatabaseRepository: QuizRepository
) {
    /**
     * Loads userInfo from the repository, with io2() and then observeOn() applied.
     */
    fun loadProfile(): q_2<UserInfo> = appDatabaseRepository.userInfo
        .v(rxSchedulers.io2())
        .p(rxSchedulers.observeOn())
}
