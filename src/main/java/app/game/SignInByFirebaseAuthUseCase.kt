/*
 * Signs the user in with a Firebase ID token: it builds a login request from the token and the
 * stored device data, sends it, unwraps the profile and saves it before emitting it. Network and
 * saving run on the io scheduler and the result arrives on the main thread.
 */
package app.game

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.dialogs.PlatformDetector
import app.extensions2.handleBaseErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.loginprovider.FirebaseLoginRequest
import com.lorberix.models.v2.UserProfile
import io.reactivex.Single

class SignInByFirebaseAuthUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val platformResolver: PlatformDetector,
    private val saveUserDataUseCase: SaveUserProfileUseCase,
    private val guessUserCountryUseCase: CountryDetector
) {
    /**
     * Exchanges a Firebase ID token for the app's profile (POST v2/sign-in-firebase) and saves
     * the profile, which marks the user as logged in.
     */
    fun signIn(token: String, email: String, allocateNewUserCredits: Boolean): Single<UserProfile> {
        // The request pairs the token and email with the device identifiers, the push token, the
        // detected country and platform, and the advertising id, plus the caller's credit flag.
        val request = FirebaseLoginRequest(
            token,
            sharedPreferencesRepository.getAndroidId(),
            sharedPreferencesRepository.deviceToken,
            guessUserCountryUseCase.detectCountry().countryCode,
            platformResolver.detectPlatform().name,
            sharedPreferencesRepository.advertisingId,
            email,
            allocateNewUserCredits
        )
        // The profile is emitted only after saveUserDataUseCase completes, so a subscriber never
        // sees a profile that was not stored; a failed save fails the whole sign-in.
        return handleBaseErrors(apiRepository.api.signInWithFirebase(request), context)
            .map { it.result!! }
            .flatMap { profile -> saveUserDataUseCase.execute(profile).toSingleDefault(profile) }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
    }
}
