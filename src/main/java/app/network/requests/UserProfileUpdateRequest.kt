package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.ResultResponseBean
import com.lorberix.models.v2.Country
import com.lorberix.models.v2.UserProfile
import io.reactivex.Completable

class UserProfileUpdateRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * The cast throws ClassCastException if result is not a UserProfile, and also fails on null,
     * so the profile is only saved when the cast succeeds.
     */
    private fun saveUserProfile(bean: ResultResponseBean<Any>) {
       sharedPreferencesRepository.updateProfile(bean.result as UserProfile)
    }

    /**
     * Only country.countryCode is sent; no other field of Country is used.
     */
    fun updateCountry(country: Country): Completable
        = handleBaseErrors(
            apiRepository.api.updateCountry(country.countryCode),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .doOnSuccess { saveUserProfile(it) }
            .ignoreElement()
            .observeOn(rxSchedulers.mainThread())

}
