/*
 * Dagger bindings for the profile screen, built around the ProfileActivity instance. The fragment,
 * presenter, model and the repositories behind the model are created here from the activity,
 * ApiClient, schedulers and preferences. Facebook login gets the SDK's shared LoginManager and a
 * CallbackManager. No provider has a scope annotation, so Dagger calls a provider again for each
 * dependency that requests its type.
 */
package profile

import app.base.LoaderNavigation
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountrySelectionStore
import app.dialogs.AppUtility
import app.game.FacebookLoginUseCase
import app.game.ImageCaptureHelper
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.BecomeMemberRepository
import app.network.requests.ProfileRepository
import app.network.requests.UserProfileLoader
import app.schedulers.SchedulerProvider
import com.lorberix.ui.profile.ProfileActivity
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import dagger.Module
import dagger.Provides

/**
 * Abstract, so it is never instantiated; every binding lives in the companion object below.
 */
@Module
abstract class ProfileModule {
    @Module
    companion object {
        /**
         * Builds the model from the injected collaborators; in this module, the presenter is the
         * one type that requests it.
         */
        @Provides
        @JvmStatic
        fun createProfileModel(sharedPreferencesRepository: SharedPreferencesRepository, updateProfileUseCase: ProfileRepository, userCountryRepository: CountrySelectionStore, loginWithFacebookUseCase: FacebookLoginUseCase, networkStateUseCase: NetworkConnectivityChecker, becomeAmbassadorApiUseCase: BecomeMemberRepository, connectFirebaseUseCase: UserProfileLoader, firebaseConfigRepository: RemoteConfigRepository): ProfileModel {
            return ProfileModel(sharedPreferencesRepository = sharedPreferencesRepository,
                    updateProfileUseCase = updateProfileUseCase, userCountryRepository = userCountryRepository, facebookUseCase = loginWithFacebookUseCase, networkStateUseCase = networkStateUseCase, becomeAmbassadorApiUseCase = becomeAmbassadorApiUseCase, connectFirebaseUseCase = connectFirebaseUseCase, firebaseConfigRepository = firebaseConfigRepository)
        }

        /**
         * The view argument is the fragment built by createProfileView in this module.
         */
        @Provides
        @JvmStatic
        fun createProfilePresenter(view: ProfileFragment, navigation: Navigation, loaderNavigation: LoaderNavigation, callbackManager: CallbackManager, profileModel: ProfileModel): ProfilePresenter {
            return ProfilePresenter(view = view, model = profileModel, navigation = navigation, callbackManager = callbackManager,
                    loader = loaderNavigation)
        }

        /**
         * The three network repositories take the same arguments: the activity as context, plus
         * ApiClient, schedulers and preferences.
         */
        @Provides
        @JvmStatic
        fun createUpdateProfileUseCase(activity: ProfileActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider,sharedPreferencesRepository: SharedPreferencesRepository): ProfileRepository {
            return ProfileRepository(context = activity, apiRepository = apiRepository, rxSchedulers = rxSchedulers,sharedPreferencesRepository = sharedPreferencesRepository)
        }

        @Provides
        @JvmStatic
        fun createNetworkStateUseCase(activity: ProfileActivity): NetworkConnectivityChecker {
            // The connectivity check runs against the activity's context.
            return NetworkConnectivityChecker(context = activity)
        }

        @Provides
        @JvmStatic
        fun createBecomeAmbassadorUseCase(activity: ProfileActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider,sharedPreferencesRepository: SharedPreferencesRepository): BecomeMemberRepository {
            return BecomeMemberRepository(context = activity, apiRepository = apiRepository, rxSchedulers = rxSchedulers,sharedPreferencesRepository = sharedPreferencesRepository)
        }

        @Provides
        @JvmStatic
        fun createConnectFirebaseUseCase(activity: ProfileActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider,sharedPreferencesRepository: SharedPreferencesRepository): UserProfileLoader {
            return UserProfileLoader(context = activity, apiRepository = apiRepository, rxSchedulers = rxSchedulers,sharedPreferencesRepository = sharedPreferencesRepository)
        }

        @Provides
        @JvmStatic
        fun createNavigation(activity: ProfileActivity): Navigation {
            // The navigator uses the activity together with its support fragment manager.
            return ActivityNavigator(activity, activity.supportFragmentManager)
        }

        @Provides
        @JvmStatic
        fun createLoaderNavigation(navigation: Navigation): LoaderNavigation {
            // Because Navigation is unscoped, the navigator wrapped here is a different
            // ActivityNavigator from the one passed straight to the presenter.
            return LoaderNavigation(navigation)
        }

        @Provides
        @JvmStatic
        fun createFacebookLoginUseCase(loginManager: LoginManager, rxSchedulers: SchedulerProvider): FacebookLoginUseCase {
            // Wraps the SDK LoginManager and runs with the shared schedulers.
            return FacebookLoginUseCase(loginManager = loginManager, rxSchedulers = rxSchedulers)
        }

        @Provides
        @JvmStatic
        fun createCallbackManager(): CallbackManager {
            // Creates a new CallbackManager for each request.
            return CallbackManager.Factory.create()
        }

        @Provides
        @JvmStatic
        fun createLoginManager(): LoginManager {
            // Returns the Facebook SDK's process-wide LoginManager instance.
            return LoginManager.getInstance()
        }

        @Provides
        @JvmStatic
        fun createProfileView(case: ImageCaptureHelper): ProfileFragment {
            // AppUtility is passed as an object reference rather than a new instance.
            return ProfileFragment(captureImageUseCase = case, appUtility = AppUtility)
        }

        @Provides
        @JvmStatic
        fun createActivityLauncher(activity: ProfileActivity): ImageCaptureHelper {
            // Image capture is bound to the profile activity.
            return ImageCaptureHelper(activity)
        }
    }
}
