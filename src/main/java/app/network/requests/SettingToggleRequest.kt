/*
 * Turns notifications on or off on the server, sending "1" for true and "0" for false, and mirrors
 * the choice into preferences only after the call succeeds.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.BaseResponseBean
import io.reactivex.Single

class SettingToggleRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * Called from doOnSuccess ahead of observeOn, so the write happens on the emitting thread
     * before the result reaches the main thread; a failed call leaves the stored value unchanged.
     */
    private fun saveToggleState(enabled: Boolean) {
        sharedPreferencesRepository.notificationsEnabled = enabled
    }

    fun changeSetting(enabled: Boolean): Single<BaseResponseBean>
        = handleBaseResponse(
            apiRepository
                .api
                .getNotificationSetting(sharedPreferencesRepository.userId, if (enabled) "1" else "0"),
            context
        )
            .doOnSuccess { saveToggleState(enabled) }
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())


    companion object

}
