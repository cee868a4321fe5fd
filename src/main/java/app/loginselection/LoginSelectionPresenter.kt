/*
 * Drives the login choice screen. Facebook login runs through the model and hands the access token
 * to the view. Google sign-in comes back through onActivityResult with an account that the view
 * signs in with. loginWithToken then signs in to the app's server and replaces this screen. Each
 * Rx chain shows the loader on subscribe and hides it in doFinally on success or failure, and it
 * is added to the presenter for disposal. The terms, privacy and rules links open with start(),
 * not startAsRoot().
 */
package app.loginselection

import android.app.Activity
import android.content.Intent
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.core2.SharedPreferencesRepository
import app.navigation.Navigation
import app.rx.addTo
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.lorberix.extensions.UserActionCancelledException
import com.lorberix.models.WebViewContentType
import timber.log.Timber

class LoginSelectionPresenter(
    view: LoginSelectionView,
    private val navigation: Navigation,
    private val loader: LoaderNavigation,
    private val callbackManager: CallbackManager,
    private val model: LoginSelectionModel,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) : BasePresenter<LoginSelectionView>(view) {

    companion object {
        /** The request code LoginSelectionView starts the Google sign-in intent with. */
        private const val GOOGLE_SIGN_IN = 9001
    }

    /**
     * Both getters go to the model on every read; nothing is cached here.
     */
    val skipText: String get() = model.getRemoteString()

    val showSkipButton: Boolean get() = model.isFeatureEnabled()

    fun startFacebookLogin() {
        // getContext() must be an Activity here, or the cast throws ClassCastException before any
        // login starts.
        model.loginWithFacebook(callbackManager, getContext() as Activity)
            .doOnSubscribe { loader.showLoader() }
            .doFinally { loader.hideLoader() }
            .subscribe({ getView().signInWithFacebookToken(it.accessToken) }, { e ->
                Timber.e(e)
                // A cancelled Facebook dialog is not an error for the user.
                if (e !is UserActionCancelledException) {
                    getView().showFacebookError()
                }
            })
            .addTo(this)
    }

    /**
     * Signs in to the app's server with the Firebase ID token. A new user goes on to the referral
     * code screen, a returning one to Home; either replaces this screen.
     */
    fun loginWithToken(idToken: String?, email: String) {
        model.signInWithToken(idToken.orEmpty(), email)
            .doOnSubscribe {
                // The buttons are hidden before the request. They return only in the error branch,
                // because on success the screen is replaced.
                getView().hideLoginButtons()
                loader.showLoader()
            }
            .doFinally { loader.hideLoader() }
            .subscribe({ profile ->
                model.logEvent(if (profile.isNewUser) "sign_up" else "login", null)
                // The analytics event and the destination both follow the same isNewUser flag: a
                // new user gets sign_up and the referral code screen, and a returning user gets
                // login and Home.
                if (profile.isNewUser) {
                    navigation.openReferralCode().startAsRoot()
                } else {
                    navigation.openHome(null).startAsRoot()
                }
            }, { e ->
                Timber.e(e)
                getView().showLoginButtons()
                getView().showError(e.localizedMessage.orEmpty())
            })
            .addTo(this)
    }

    fun onTermsClicked() = navigation.openWebView(WebViewContentType.TERMS_OF_USE).start()

    fun onPrivacyClicked() = navigation.openWebView(WebViewContentType.PRIVACY).start()

    fun onRulesClicked() = navigation.openWebView(WebViewContentType.RULES).start()

    /**
     * The Google account picker answers under GOOGLE_SIGN_IN; every other result belongs to the
     * Facebook SDK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when the Google sign-in failed, and that exception
                // is shown as an error; account!! throws if the result holds no account.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                getView().signInWithGoogleAccount(account!!)
            } catch (e: ApiException) {
                getView().showError(e.localizedMessage.orEmpty())
            }
        } else {
            // Forwarding lets the Facebook SDK finish the login that startFacebookLogin began.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }
}
