/*
 * Presenter for a profile screen that turns model state and an edit-mode flag into list items for
 * the view, and runs the Facebook, Google and phone sign-in flows. editSubject is the shared
 * view/edit switch: onCreate subscribes to it together with model.state, so every toggle from
 * saveProfile, savePhoneProfile or onBackPressed re-renders the list. Each model call shows the
 * loader on subscribe and hides it in doFinally, so the loader clears on success and on error
 * alike. Every subscription is handed to the presenter through addTo, and onCreate must run before
 * anything is rendered.
 */
package profile

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.lorberix.R
import com.lorberix.R.string
import com.lorberix.models.v2.UserProfile
import com.facebook.CallbackManager
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider

import app.base.BasePresenter
import app.base.LoaderNavigation
import app.countries.CountryRepository
import app.navigation.Navigation
import app.rx.addTo

import java.io.File
import java.util.concurrent.CancellationException
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import io.reactivex.rxkotlin.Observables

class ProfilePresenter(view: ProfileFragment, private val model: ProfileModel,
                       private val navigation: Navigation,
                       private val callbackManager: CallbackManager,
                       private val loader: LoaderNavigation) : BasePresenter<ProfileFragment>(view) {
    companion object {
        /**
         * Request codes that onActivityResult matches; any other code is forwarded to
         * callbackManager for the Facebook SDK.
         */
        private const val PHONE_SIGN_IN = 1822
        private const val GOOGLE_SIGN_IN = 900
    }

    /**
     * Starts as false, so the first render is read-only, and the getValue()!! calls below always
     * find a value.
     */
    private val editSubject = BehaviorSubject.createDefault(false)

    /**
     * Only the phone provider is offered to the AuthUI sign-in screen started by startPhoneSignIn.
     */
    private val idpConfigs: ArrayList<AuthUI.IdpConfig> = arrayListOf(AuthUI.IdpConfig.PhoneBuilder().build())

    fun goBack() {
        navigation.finish()
    }

    /**
     * Returns whatever model.isSignedIn() reports; no other check is made here.
     */
    fun isAmbassador(): Boolean = model.isSignedIn()

    fun getLastItem(): String = model.getConfigString()

    /**
     * Only the presence of an image counts toward completeness.
     */
    fun isProfileComplete(): Boolean = model.hasImage()

    /**
     * A Facebook login result is handed to the view as an access token; the loader is hidden
     * whether the login succeeds or fails.
     */
    fun startFacebookLogin() {
        val disposable = model
                .loginWithFacebook(callbackManager, getContext() as Activity)
                .doOnSubscribe({ loader.showLoading() })
                .doFinally({ loader.hideLoading() })
                .subscribe({
                    getView().signInWithFacebook(it.getAccessToken())
                }, { e ->
                    Timber.e(e)
                    // A cancelled login is only logged, so backing out of the Facebook dialog
                    // shows no error.
                    if (e !is CancellationException) {
                        getView().showFirebaseError()

                    }
                })
        disposable.addTo(this)
    }

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // combineLatest waits until both sources have emitted; editSubject emits its default at
        // once, so the first render waits only on model.state, and each later edit toggle
        // re-renders with the last state.
        val stateDisposable = Observables
                .combineLatest(model.state, editSubject)
                .subscribe({
                    val profileItem = it.first
                    buildProfileItems(profileItem, it.second)
                }, { Timber.e(it) })
        stateDisposable.addTo(this)

        // Each login-state change only asks the view to refresh its request button.
        val ambassadorDisposable = model
                .observeLoginState()
                .subscribe({ updateAmbassador() }, { Timber.e(it) })
        ambassadorDisposable.addTo(this)
        FirebaseAuth.getInstance()
    }

    private fun updateAmbassador() {
        getView().updateRequestButton()
    }

    /**
     * Rebuilds the whole item list on every emission. For example, in view mode with the default
     * country and an empty phone, the rows are games, country, email and a phone row reading
     * "---".
     */
    private fun buildProfileItems(profileItem: ProfileItem, isEditState: Boolean) {
        val items = ArrayList<Any>()

        val userProfile = profileItem.userProfile
        val gamesPlayed = profileItem.gamesPlayed
        // A blank value such as "" or "  " is shown as "0".
        val games = if (gamesPlayed.isBlank()) "0" else gamesPlayed

        items.add(TextItem(string.s_games_played, games, isEditState))
        items.add(CountryItem(string.home_country, profileItem.country, isEditState))

        // View mode always passes false as the edit flag for email and phone rows; edit mode
        // passes true for email.
        if (!isEditState) {
            items.add(TextItem(string.s_email, userProfile.email, false))
            if (isDefaultCountry()) {
                val phone = userProfile.fullPhone.let {
                    if (it.isEmpty()) "---" else it
                }

                items.add(TextItem(string.s_phonenumber, phone, false))
            }
        } else {
            items.add(TextItem(string.s_email, userProfile.email, isEditState))
            // In edit mode with the default country, an empty phone becomes an "Add" row with a
            // plus icon, and a stored phone becomes a PhoneItem. Outside the default country there
            // is no phone row in either mode.
            if (userProfile.isPhoneEmpty() && isDefaultCountry()) {
                val text = getContext().getString(string.Add)
                items.add(TextEditItem(string.s_phonenumber, text, R.drawable.phone_plus))
            } else {
                if (isDefaultCountry()) {
                    items.add(PhoneItem(string.s_phonenumber, userProfile.fullPhone))
                }
            }
        }
        // Provider buttons are refreshed on every render, not only after connectFirebase.
        updateProviderStates(profileItem.userProfile)
        getView().bindProfile(isEditState, userProfile.username, profileItem.enabled, userProfile.image, model.getAvatarFile())
        getView().submitItems(items)
    }

    /**
     * The phone rows depend on the model's user country equalling CountryRepository.kenya.
     */
    fun isDefaultCountry() = model.getUserCountry() == CountryRepository.kenya

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Phone sign-in results pass even when they are not RESULT_OK, so its failures can be
        // reported below.
        if (RESULT_OK == resultCode || requestCode == PHONE_SIGN_IN) {
            when (requestCode) {
                GOOGLE_SIGN_IN -> {
                    // Google's result intent is parsed here; an ApiException from getResult shows
                    // its message instead of signing in.
                    val task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        val account = task.getResult(ApiException::class.java)
                        getView().signInWithGoogle(account!!)
                    } catch (e: ApiException) {
                        getView().showError(e.localizedMessage)
                    }
                }
                PHONE_SIGN_IN -> {
                    val response = IdpResponse.fromResultIntent(data)
                    if (resultCode == RESULT_OK) {
                        val user: FirebaseUser? = FirebaseAuth.getInstance().getCurrentUser()
                        // The full number is handed to savePhoneProfile, which splits it into a
                        // prefix and a nine-digit local part.
                        savePhoneProfile(user?.getPhoneNumber().toString())
                    } else {
                        if (response == null) {
                            getView().showError(getContext().getString(string.phone_sign_up_failed))
                        } else {
                            // A missing network gets its own message; every other error code shows
                            // the generic unknown-error text.
                            if (response.getError()?.getErrorCode() == ErrorCodes.NO_NETWORK) {
                                getView().showError(getContext().getString(string.s_internet_disconnected))
                            } else getView().showError(getContext().getString(string.fui_error_unknown))
                        }
                    }
                }
                else -> callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            // Any result other than RESULT_OK, for any request code but PHONE_SIGN_IN, only hides
            // the loader; callbackManager and the Google branch never see it.
            loader.hideLoading()
        }
    }

    fun onImageSelected(it: File) {
        model.setAvatarFile(it)
        model.setRemovePhoto(false)
    }

    override fun onBackPressed(): Boolean {
        // In edit mode the typed username is pushed into the model first, and then isPending
        // decides between the discard dialog and simply leaving edit mode. The method always
        // returns true, so the back press is always consumed.
        if (editSubject.getValue()!!) {
            model.changeUsername(getView().readUsername())
            if (model.isPending()) {
                getView().showDiscardDialog()
            } else {
                editSubject.onNext(false)
            }
        } else {
            navigation.finish()
        }
        return true
    }

    /**
     * Options are ignored unless the list is in edit mode, except becoming an agent, which works
     * in both modes.
     */
    fun onOptionSelected(option: Int) {
        if (editSubject.getValue()!!) {
            when (option) {
                string.s_phonenumber -> startPhoneSignIn()
                string.s_become_agent -> becomeAgent()
                string.s_remove_image -> model.setRemovePhoto(true)
                string.home_country -> navigation.openCountrySelect().start()
            }
        } else {
            if (option == string.s_become_agent) {
                becomeAgent()
            }
        }
    }

    /**
     * Both branches act the same: only an item equal to model.getConfigString() starts
     * becomeAgent, and other strings do nothing.
     */
    fun onItemSelected(item: String) {
        if (editSubject.getValue()!!) {
            when (item) {
                model.getConfigString() -> becomeAgent()
            }
        } else {
            when (item) {
                model.getConfigString() -> becomeAgent()
            }
        }
    }

    /**
     * On success the become-ambassador screen opens; on failure the error message is shown and
     * edit mode stays as it was.
     */
    private fun becomeAgent() {
        val disposable = model
                .requestBecomeAmbassador()
                .doOnSubscribe({ loader.showLoading() })
                .doFinally({ loader.hideLoading() })
                .subscribe({ navigation.openBecomeAmbassador().start() }, {
                    Timber.e(it)
                    getView().showError(it.localizedMessage)
                })
        disposable.addTo(this)
    }

    /**
     * Toggles between view and edit mode. When the model is pending, the phone is resubmitted
     * first and the toggle happens only on success, so a failed resubmit keeps the current mode.
     */
    fun saveProfile() {
        getView().hideKeyboard()
        if (editSubject.getValue()!!) {
            model.changeUsername(getView().readUsername())
        }
        if (model.isPending()) {
            val disposable = model
                    .resubmitPhone()
                    .doOnSubscribe({ loader.showLoading() })
                    .doFinally({ loader.hideLoading() })
                    .subscribe({
                        model.setPending(false)
                        editSubject.onNext(!editSubject.getValue()!!)
                    }, { getView().showError(it.localizedMessage) })
            disposable.addTo(this)
        } else {
            editSubject.onNext(!editSubject.getValue()!!)
        }
    }

    /**
     * The token and provider are sent to the model; the resulting profile decides the success
     * message and the provider states.
     */
    fun connectFirebase(token: String?, provider: String?) {
        val disposable = model.connectWithFirebase(token.toString(), provider.toString())
            .doOnSubscribe { loader.showLoading() }
            .doFinally { loader.hideLoading() }
            .subscribe(
                { onProfileLoaded(it) },
                {
                    Timber.e(it)
                    getView().showError(it.localizedMessage)
                },
            )
        disposable.addTo(this)
    }

    private fun onProfileLoaded(profile: UserProfile) {
        // The connection counts as successful only if the returned profile lists at least one
        // Firebase integration.
        if (profile.firebaseIntegrations.isNotEmpty()) {
            getView().showConnectedMessage()
            updateProviderStates(profile)
        } else {
            getView().showError(getContext().getString(string.firebase_failed))
        }
    }

    private fun updateProviderStates(profile: UserProfile) {
        val facebookIntegrations = getFacebookIntegrations(profile)
        val googleIntegrations = getGoogleIntegrations(profile)

        if (facebookIntegrations.isNotEmpty()) {
            getView().showFacebookConnected()
        } else {
            getView().showFacebookDisconnected()
        }

        if (googleIntegrations.isNotEmpty()) {
            getView().showGoogleConnected()
        } else {
            getView().showGoogleDisconnected()
        }
    }

    /**
     * Collects the integrations equal to Facebook's provider id. Because the source is a Set, the
     * list holds at most one entry.
     */
    private fun getFacebookIntegrations(profile: UserProfile): List<String> {
        val list: MutableList<String> = ArrayList()
        val integrations: Set<String> = profile.firebaseIntegrations
        for (string in integrations) {
            if (string == FacebookAuthProvider.PROVIDER_ID) {
                list.add(string)
            }
        }
        return list
    }

    /**
     * Same filter for Google's provider id, with at most one entry.
     */
    private fun getGoogleIntegrations(profile: UserProfile): List<String> {
        val list: MutableList<String> = ArrayList()
        val integrations: Set<String> = profile.firebaseIntegrations
        for (string in integrations) {
            if (string == GoogleAuthProvider.PROVIDER_ID) {
                list.add(string)
            }
        }
        return list
    }

    private fun savePhoneProfile(phone: String) {
        // Takes the last nine characters as the number and the rest as the prefix. For example,
        // "+254712345678" gives prefix "+254" and number "712345678". A string of nine or fewer
        // characters gives an empty prefix.
        val prefix = phone.dropLast(9)
        val number = phone.takeLast(9)
        val disposable = model.updatePhone(number, prefix).doOnSubscribe { loader.showLoading() }
                .doFinally { loader.hideLoading() }
                .subscribe({
                    model.setPending(false)
                    // Phone sign-in is started only from edit mode, so this toggle returns the
                    // screen to view mode after a successful update.
                    editSubject.onNext(!editSubject.getValue()!!)
                },
                        {
                            getView().showError(it.localizedMessage)
                        })
        disposable.addTo(this)
    }

    /**
     * Needs the context to be an Activity. The result comes back through onActivityResult under
     * PHONE_SIGN_IN, and Smart Lock is switched off for this flow.
     */
    private fun startPhoneSignIn() {
        (getContext() as Activity).startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(idpConfigs)
                        .setIsSmartLockEnabled(false)
                        .setTheme(R.style.AppTheme)
                        .build(), PHONE_SIGN_IN)
    }
}
