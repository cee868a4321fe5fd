/*
 * Starts a Facebook login through the rxLogInWith extension on LoginManager and returns the
 * LoginResult as a Single. The Single subscribes on the io scheduler and delivers on the main
 * thread.
 */
package app.game

import android.app.Activity
import app.extensions.rxLogInWith
import app.schedulers.SchedulerProvider
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.Single

class FacebookLoginUseCase(
    private val loginManager: LoginManager,
    private val rxSchedulers: SchedulerProvider
) {
    fun login(
        callbackManager: CallbackManager,
        activity: Activity
    ): Single<LoginResult> {
        return loginManager.rxLogInWith(
            callbackManager,
            activity,
            readPermissions)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
    }

    companion object {
        /**
         * These are the only read permissions requested, and all instances share them.
         */
        private val readPermissions = listOf(
            "public_profile",
            "email"
        )
    }
}
