/*
 * Writes a UserProfile into shared preferences through the repository. The write runs on the io
 * scheduler when the Completable is subscribed, and completion is delivered on the main thread.
 */
package app.game

import app.core2.SharedPreferencesRepository
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.UserProfile
import io.reactivex.Completable

class SaveUserProfileUseCase(
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    fun execute(userProfile: UserProfile): Completable {
        return Completable.fromAction {
            sharedPreferencesRepository.updateProfile(userProfile)
        }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
    }
}
