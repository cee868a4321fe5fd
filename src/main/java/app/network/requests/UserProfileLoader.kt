package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.UserProfile
import io.reactivex.Single

/**
 * Loads the user's profile and stores it in shared preferences.
 */
class UserProfileLoader(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * The result is cast to UserProfile, which throws ClassCastException for any other type. gaid
     * may be null and is passed on as given.
     */
    fun fetchUserProfile(
        authorizationCode: String,
        gaid: String?
    ): Single<UserProfile> = apiRepository.api.getUserProfile(
        authorizationCode,
        gaid
    ).handleErrors(context)
        .doOnError { apiRepository.handleFatalError(it) }
        .observeOn(rxSchedulers.observeOn())
        .map { it.result as UserProfile }
        .doOnSuccess { sharedPreferencesRepository.updateProfile(it) }
}
