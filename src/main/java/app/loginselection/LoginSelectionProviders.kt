/*
 * Static factory functions that wire up the login-selection screen's object graph; the abstract
 * class itself is never instantiated, only its companion is used. Nothing is cached, so callers
 * must build dependencies in order, because each factory takes its inputs as parameters. The chain
 * runs like this: the login manager feeds the Facebook use case. The platform detector, country
 * detector and save use case feed the Firebase sign-in use case. Those two use cases, analytics
 * and remote config feed the model. Navigation feeds the loader navigation. The presenter finally
 * receives the view, both navigations, the callback manager, the model and shared preferences.
 */
package app.loginselection

import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.dialogs.PlatformDetector
import app.game.CountryDetector
import app.game.FacebookLoginUseCase
import app.game.SaveUserProfileUseCase
import app.game.SignInByFirebaseAuthUseCase
import app.network.ApiClient
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.schedulers.SchedulerProvider
import com.lorberix.ui.loginselection.LoginSelectionActivity
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import app.base.LoaderNavigation

abstract class LoginSelectionProviders {

    companion object {

        @JvmStatic
        fun createView(): LoginSelectionView = LoginSelectionView()

        @JvmStatic
        fun createCallbackManager(): CallbackManager {
            // The CallbackManager given to the presenter is the one Facebook login results must be
            // routed through, so the same instance has to be shared.
            return CallbackManager.Factory.create()
        }

        @JvmStatic
        fun createGuessCountryUseCase(activity: LoginSelectionActivity): CountryDetector {
            return CountryDetector(activity)
        }

        @JvmStatic
        fun createLoginManager(): LoginManager {
            // Returns the Facebook SDK's process-wide LoginManager, so every caller gets the same
            // instance.
            return LoginManager.getInstance()
        }

        @JvmStatic
        fun createFacebookLoginUseCase(
                loginManager: LoginManager,
                schedulers: SchedulerProvider
        ): FacebookLoginUseCase {
            return FacebookLoginUseCase(loginManager, schedulers)
        }

        @JvmStatic
        fun createLoginSelectionModel(
                loginWithFacebookUseCase: FacebookLoginUseCase,
                signInByFirebaseAuthUseCase: SignInByFirebaseAuthUseCase,
                firebaseAnalytics: FirebaseAnalytics,
                firebaseRemoteConfig: RemoteConfigRepository
        ): LoginSelectionModel {

            return LoginSelectionModel(
                    loginWithFacebookUseCase,
                    signInByFirebaseAuthUseCase,
                    firebaseAnalytics,
                    firebaseRemoteConfig
            )
        }

        @JvmStatic
        fun createPlatformResolver(activity: LoginSelectionActivity): PlatformDetector {
            return PlatformDetector(activity)
        }

        @JvmStatic
        fun createSaveUserDataUseCase(
                schedulers: SchedulerProvider,
                sharedPreferencesRepository: SharedPreferencesRepository
        ): SaveUserProfileUseCase {
            // The same SharedPreferencesRepository instance is expected here and in
            // createSignInUseCase and createPresenter, so all of them see one preference store.
            return SaveUserProfileUseCase(schedulers, sharedPreferencesRepository)
        }

        @JvmStatic
        fun createSignInUseCase(
                activity: LoginSelectionActivity,
                apiRepository: ApiClient,
                schedulers: SchedulerProvider,
                sharedPreferencesRepository: SharedPreferencesRepository,
                platformResolver: PlatformDetector,
                saveUserDataUseCase: SaveUserProfileUseCase,
                guessUserCountryUseCase: CountryDetector
        ): SignInByFirebaseAuthUseCase {
            // The activity is passed both directly and through the platform and country detectors
            // built from it.
            return SignInByFirebaseAuthUseCase(
                    activity,
                    apiRepository,
                    schedulers,
                    sharedPreferencesRepository,
                    platformResolver,
                    saveUserDataUseCase,
                    guessUserCountryUseCase
            )
        }

        @JvmStatic
        fun createFirebaseAnalytics(activity: LoginSelectionActivity): FirebaseAnalytics {
            // FirebaseAnalytics.getInstance returns the app-wide analytics instance; the activity
            // is used only to obtain it.
            return FirebaseAnalytics.getInstance(activity)
        }


        @JvmStatic
        fun createLoaderNavigation(navigation: Navigation) = LoaderNavigation(navigation)

        @JvmStatic
        fun createNavigation(activity: LoginSelectionActivity): Navigation =
                ActivityNavigator(activity, activity.supportFragmentManager)

        @JvmStatic
        fun createPresenter(
                view: LoginSelectionView,
                navigation: Navigation,
                loaderNavigation: LoaderNavigation,
                callbackManager: CallbackManager,
                loginSelectionModel: LoginSelectionModel,
                sharedPreferencesRepository: SharedPreferencesRepository
        ) = LoginSelectionPresenter(
                view,
                navigation,
                loaderNavigation,
                callbackManager,
                loginSelectionModel,
                sharedPreferencesRepository
        )
    }
}
