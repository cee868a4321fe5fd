package app.game

import app.core2.SharedPreferencesRepository
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.UserProfile
import lj.b_2

class SaveUserProfileUseCase(
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    fun execute(userProfile: UserProfile): b_2 {
        // Wraps the prefs update and applies both schedulers from rxSchedulers to the result.
        return b_2.p {
            sharedPreferencesRepository.updateProfile(userProfile)
        }
            .w(rxSchedulers.subscribeOn())
            .r(rxSchedulers.observeOn())
    }
}
