/*
 * Keeps the profile being edited on the profile screen, starting from the copy stored in shared
 * preferences. Each edit goes through a BehaviorSubject, and `state` combines it with the selected
 * country into ProfileItem values. Edits, a chosen avatar and the remove-photo flag set the
 * pending flag until callers clear it with setPending or applyChange(false). updatePhone and
 * resubmitPhone send the current username, avatar, remove flag, phone and country code to the
 * profile repository. On success they write the returned profile back to preferences. The
 * remaining methods hand off to Facebook login, Firebase profile loading, remote config, and a
 * membership request gated on connectivity.
 */
package profile

import android.app.Activity
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountrySelectionStore
import app.game.FacebookLoginUseCase
import app.game.NetworkConnectivityChecker
import app.network.requests.BecomeMemberRepository
import app.network.requests.ProfileRepository
import app.network.requests.UserProfileLoader
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.Single
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.v2.Country
import com.lorberix.models.v2.UserProfile
import com.facebook.CallbackManager
import com.facebook.login.LoginResult
import io.reactivex.subjects.BehaviorSubject
import java.io.File

class ProfileModel(private val sharedPreferencesRepository: SharedPreferencesRepository,
                   private val updateProfileUseCase: ProfileRepository,
                   private val userCountryRepository: CountrySelectionStore,
                   private val facebookUseCase: FacebookLoginUseCase,
                   private val networkStateUseCase: NetworkConnectivityChecker,
                   private val becomeAmbassadorApiUseCase: BecomeMemberRepository,
                   private val connectFirebaseUseCase: UserProfileLoader,
                   private val firebaseConfigRepository: RemoteConfigRepository) {


    /**
     * Passed unchanged to every profile update call; it is set to null when photo removal is
     * switched on.
     */
    private var avatarFile: File? = null
    /**
     * Sent with every profile update as the remove flag; it is not reset after a successful
     * update.
     */
    private var removePhoto = false
    /**
     * Set by every avatar pick, remove toggle and default applyChange, and read through isPending.
     */
    private var pending: Boolean = false

    /**
     * Marks the model pending even for a null file, so clearing the avatar also counts as an edit.
     */
    fun setAvatarFile(file: File?) {
        pending = true
        avatarFile = file
    }

    // Removing the photo also drops any newly picked avatar file.
    fun setRemovePhoto(remove: Boolean) {
        if (remove) {
            setAvatarFile(null)
        }
        // Pending is set even when remove is false, so switching removal back off still counts as
        // an edit.
        pending = true
        removePhoto = remove
    }

    /**
     * Seeded from the stored profile so it always holds a value, which the non-null assertion in
     * getCurrentProfile relies on.
     */
    private val profileSubject: BehaviorSubject<UserProfile> = BehaviorSubject.createDefault(sharedPreferencesRepository.toUserProfile())

    /**
     * combineLatest emits only after both sources have emitted once. agent and gamesPlayed are
     * read at each emission, so a change to them alone does not emit.
     */
    val state: Observable<ProfileItem> = Observables.combineLatest(profileSubject, userCountryRepository.observeSelectedCountry())
            .map {
                val (profile, country) = it
                ProfileItem(country, profile, sharedPreferencesRepository.agent, sharedPreferencesRepository.gamesPlayed)
            }

    /**
     * Empty or unchanged text is ignored: with stored name "bob", both "" and "bob" leave the
     * profile and pending untouched.
     */
    fun changeUsername(usernameText: String) {
        val p = getCurrentProfile()
        if (usernameText != p.username) {
            if (usernameText.isNotEmpty()) {
                // A new name is an edit still to be saved.
                applyChange { it.copy(username = usernameText) }
            }
        }
    }

    // Publishes the changed profile and records whether it still has to be saved.
    fun applyChange(pending: Boolean = true, changer: (UserProfile) -> UserProfile) {
        // Subscribers to state receive the new profile during onNext, before pending is updated on
        // the next line.
        profileSubject.onNext(changer(getCurrentProfile()))
        this.pending = pending
    }

    fun loginWithFacebook(callbackManager: CallbackManager, activity: Activity): Single<LoginResult> {
        return facebookUseCase.login(callbackManager, activity)
    }

    fun isPending() = pending

    /**
     * Sends the given phone and code instead of the profile's own, together with the current
     * avatar, remove flag and country code.
     */
    fun updatePhone(phoneNumber: String, phoneCode: String): Single<UserProfile> {
        return updateProfileUseCase
                .updateProfile(avatarFile, getCurrentProfile().username, removePhoto, phoneNumber, phoneCode, getCurrentProfile().countryCodeName)
                .doOnSuccess { sharedPreferencesRepository.updateProfile(it) }
    }

    fun getCurrentProfile(): UserProfile {
        // Never null here, because the subject is created with a default value.
        return profileSubject.value!!
    }

    fun hasImage(): Boolean {
        // An empty image string counts as no image.
        return getCurrentProfile().image.length > 0
    }

    /**
     * Same request as updatePhone, but it resends the phone and phone code already held by the
     * current profile.
     */
    fun resubmitPhone(): Single<UserProfile> {
        return updateProfileUseCase
                .updateProfile(avatarFile, getCurrentProfile().username, removePhoto, getCurrentProfile().phone, getCurrentProfile().phoneCode, getCurrentProfile().countryCodeName)
                .doOnSuccess { sharedPreferencesRepository.updateProfile(it) }
    }

    fun observeLoginState(): Observable<Boolean> {
        return sharedPreferencesRepository.observeAgentRequestSent()
    }


    fun connectWithFirebase(token: String, email: String?): Single<UserProfile> {
        // A null email becomes the text "null" through Kotlin's nullable toString.
        return connectFirebaseUseCase.fetchUserProfile(token, email.toString())
    }

    /**
     * Reads the flag once; observeLoginState gives its changes over time.
     */
    fun isSignedIn(): Boolean {
        return sharedPreferencesRepository.agentRequestSent
    }

    fun getConfigString(): String {
        return firebaseConfigRepository.ambassadorDescription
    }

    fun getAvatarFile(): File?{
        return avatarFile
    }

    fun getUserCountry(): Country {
        return userCountryRepository.getSelectedCountry()
    }

    /**
     * The membership request is subscribed only after the connectivity check completes; an error
     * from the check ends the chain with that error.
     */
    fun requestBecomeAmbassador(): Single<BaseResponseBean> {
        return networkStateUseCase
                .checkConnectivity()
                .andThen(becomeAmbassadorApiUseCase.becomeMember())
    }

    fun setPending(value: Boolean) {
        pending = value
    }
}
