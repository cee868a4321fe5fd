/*
 * Wraps the splash screen's storage, remote config, analytics and update-check calls in one object
 * that SplashPresenter queries. Launch state lives in SharedPreferencesRepository as an
 * opened-before flag, a login flag and a stored version code; the setters here change that state,
 * and the getters compare it against the build's code.
 */
package app.splash

import app.core2.AnalyticsTracker
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.network.requests.AppNeedsUpdateUseCase
import com.lorberix.models.AppUpdateResult
import io.reactivex.Completable
import io.reactivex.Single

class SplashModel(
    private val appNeedsUpdateUseCase: AppNeedsUpdateUseCase,
    private val analyticsRepository: AnalyticsTracker,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val firebaseConfigRepository: RemoteConfigRepository
) {
    /**
     * Read once when the model is constructed, so a later remote config fetch does not change
     * these two values within this instance.
     */
    val updateTitle: String =
        firebaseConfigRepository.forceUpdateTitle
    val updateDescription: String =
        firebaseConfigRepository.forceUpdateDescription

    fun saveAdId(adId: String) {
        sharedPreferencesRepository.advertisingId = adId
    }

    fun checkAppNeedsUpdate(): Single<AppUpdateResult> {
        return appNeedsUpdateUseCase.execute()
    }

    fun fetchRemoteConfig(): Completable =
        firebaseConfigRepository.fetchConfig()

    val isVersionChanged: Boolean
        get() {
            // 1580 is the version code of this build
            return sharedPreferencesRepository.versionCode != 1580
        }

    /**
     * Stays true until completeFirstLaunch stores the opened flag; isOnboardingComplete, by
     * contrast, comes straight from the stored login flag.
     */
    val isFirstLaunch: Boolean
        get() {
            return !sharedPreferencesRepository.hasBeenOpenBefore
        }

    val isOnboardingComplete: Boolean
        get() {
            return sharedPreferencesRepository.isLogin
        }

    fun completeFirstLaunch() {
        sharedPreferencesRepository.hasBeenOpenBefore = true
        sharedPreferencesRepository.versionCode = 1580
    }

    fun trackLaunch() {
        analyticsRepository.setUserId(sharedPreferencesRepository.userId)
    }

    fun saveCurrentVersion() {
        sharedPreferencesRepository.versionCode = 1580
    }
}
