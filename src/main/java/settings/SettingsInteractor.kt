/*
 * Gathers the settings screen's data and actions behind one class. Remote config fields and a
 * shared preferences flag are passed through as plain values, login and sound state are exposed as
 * streams, and actions delegate to the injected use cases. becomeAmbassador runs a connectivity
 * check before the membership request. logout clears local sessions in a fixed order: Firebase
 * sign-out, then the LoginManager, then the shared preferences reset.
 */
package settings

import android.content.Context
import app.countries.CountrySelectionStore
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.game.ShareAppLinkUseCase
import app.game.ToggleSoundsUseCase
import app.network.requests.BecomeMemberRepository
import app.network.requests.LogOutRequest
import io.reactivex.Completable
import io.reactivex.Observable
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.scarlet.GameStatusRepository
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Single

class SettingsInteractor(

    private val toggleSoundsUseCase: ToggleSoundsUseCase,

    private val sharedPreferencesRepository: SharedPreferencesRepository,

    private val logoutApiUseCase: LogOutRequest,

    private val loginManager: LoginManager,

    userCountryRepository: CountrySelectionStore,

    gameStatusRepository: GameStatusRepository,

    private val firebaseRemoteConfig: RemoteConfigRepository,

    private val shareAppLinkUseCase: ShareAppLinkUseCase,

    private val becomeAmbassadorApiUseCase: BecomeMemberRepository,

    private val networkStateUseCase: NetworkConnectivityChecker
) {

    //Remote Config
    fun getWebUrl() = firebaseRemoteConfig.ambassadorDescription
    fun getHelpUrl() = firebaseRemoteConfig.emailLink
    fun getFaqUrl() = firebaseRemoteConfig.facebookLink
    fun getAboutUrl() = firebaseRemoteConfig.instagramLink

    //Logged In ?
    fun isLoggedIn(): Boolean = sharedPreferencesRepository.agentRequestSent

    //API
    fun requestLogout(): Completable = logoutApiUseCase.logOut()
    /**
     * andThen subscribes to becomeMember only after checkConnectivity completes. If the check
     * errors, the Single errors and no membership request is made.
     */
    fun becomeAmbassador(): Single<BaseResponseBean> = networkStateUseCase.checkConnectivity()
        .andThen(
                becomeAmbassadorApiUseCase.becomeMember()
        )


    fun observeLoginState(): Observable<Boolean> = sharedPreferencesRepository.observeAgentRequestSent()
    fun observeSoundsEnabled(): Observable<Boolean> = toggleSoundsUseCase.isSoundEnabled()

    fun shareApp(
        context: Context,
        useCustomShare: Boolean
    ) {
        shareAppLinkUseCase.share(context, useCustomShare)
    }

    /**
     * Only local state is cleared here; requestLogout is a separate call that callers must make
     * themselves.
     */
    fun logout() {
        FirebaseAuth.getInstance().signOut()
        loginManager.logOut()
        sharedPreferencesRepository.resetPreserving()
    }

    fun toggleSounds() = toggleSoundsUseCase.toggle()
}
