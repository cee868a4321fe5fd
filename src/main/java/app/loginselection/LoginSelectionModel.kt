/*
 * Collects what the login screen needs behind one object: remote config flags and text, analytics
 * logging, Facebook login and token-based sign-in. Each method forwards its arguments unchanged to
 * one dependency and returns that dependency's result.
 */
package app.loginselection

import android.app.Activity
import android.os.Bundle
import app.core2.RemoteConfigRepository
import app.game.FacebookLoginUseCase
import app.game.SignInByFirebaseAuthUseCase
import com.lorberix.models.v2.UserProfile
import com.facebook.CallbackManager
import com.facebook.login.LoginResult
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single

class LoginSelectionModel(
        private val facebookUseCase: FacebookLoginUseCase,
        private val signInByFirebaseAuthUseCase: SignInByFirebaseAuthUseCase,
        private val firebaseAnalytics: FirebaseAnalytics,
        private val firebaseRemoteConfig: RemoteConfigRepository
) {

    /**
     * This value is read from the remote config's allocateNewUserCredits once, when the model is
     * built. signInWithToken then passes that same value on every call.
     */
    private val googleLoginEnabled = firebaseRemoteConfig.allocateNewUserCredits


    /**
     * Returns the remote config's showSkipButton value.
     */
    fun isFeatureEnabled() = firebaseRemoteConfig.showSkipButton

    fun getRemoteString(): String = firebaseRemoteConfig.skipText

    fun logEvent(key: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(key, bundle)
    }

    fun loginWithFacebook(callbackManager: CallbackManager, activity: Activity): Single<LoginResult> {
        return facebookUseCase.login(callbackManager, activity)
    }

    fun signInWithToken(token: String, email: String): Single<UserProfile> {
        // The Firebase ID token and the email are passed on unchanged, together with the flag
        // captured at construction.
        return signInByFirebaseAuthUseCase.signIn(token, email, googleLoginEnabled)
    }

}
