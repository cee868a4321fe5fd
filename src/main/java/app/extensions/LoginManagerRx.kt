package app.extensions

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lorberix.extensions.UserActionCancelledException
import io.reactivex.Single

/**
 * Logs in with Facebook, asking for the read permissions. Succeeds with the login result; a
 * cancelled login fails with UserActionCancelledException. The activity must hand its results to
 * the callback manager.
 */
fun LoginManager.rxLogInWith(
    callbackManager: CallbackManager,
    activity: Activity,
    permissions: Collection<String>
): Single<LoginResult> = Single.create { emitter ->
    registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) = emitter.onSuccess(result)
        override fun onCancel() {
            emitter.tryOnError(UserActionCancelledException())
        }
        override fun onError(error: FacebookException) {
            emitter.tryOnError(error)
        }
    })
    emitter.setCancellable { unregisterCallback(callbackManager) }
    logInWithReadPermissions(activity, permissions)
}
