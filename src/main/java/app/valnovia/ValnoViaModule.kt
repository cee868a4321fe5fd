/*
 * Dagger module that builds the transfer screen's object graph from its activity. The activity
 * feeds the navigator, the connectivity checker and the credit request, and those in turn feed the
 * model and the loader navigation. Providers sit in a companion object marked @JvmStatic so Dagger
 * can call them without a module instance. ApiClient, SchedulerProvider and
 * SharedPreferencesRepository must be bound elsewhere in the same component.
 */
package app.valnovia

import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.CreditSendRequest
import app.base.LoaderNavigation
import app.schedulers.SchedulerProvider
import com.lorberix.ui.send_credits.ValnoViaActivity
import dagger.Module
import dagger.Provides

@Module
abstract class ValnoViaModule {

    @Module
    companion object {

        @JvmStatic
        @Provides
        fun provideValnoViaView(): ValnoViaView {
            return ValnoViaView()
        }

        @JvmStatic
        @Provides
        fun provideNavigation(
            activity:ValnoViaActivity
        ): Navigation {
            // The navigator needs the activity's support fragment manager as well as the activity
            // itself.
            return ActivityNavigator(activity,activity.supportFragmentManager)
        }

        @JvmStatic
        @Provides
        fun provideNetworkStateUseCase(activity: ValnoViaActivity
        ):
                NetworkConnectivityChecker {
            return NetworkConnectivityChecker(activity)
        }

        @JvmStatic
        @Provides
        fun provideValnoViaApiUseCase(
          activity:ValnoViaActivity,  apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ): CreditSendRequest {
            // Arguments are passed positionally in the order activity, API client, schedulers,
            // then preferences.
            return CreditSendRequest(
                activity,
               apiRepository,
                rxSchedulers,
                sharedPreferencesRepository
            )
        }

        @JvmStatic
        @Provides
        fun provideValnoViaModel(
            sharedPreferencesRepository: SharedPreferencesRepository,
            networkStateUseCase: NetworkConnectivityChecker,
            valnoViaApiUseCase: CreditSendRequest
        ): ValnoViaModel {
            return ValnoViaModel(
                sharedPreferencesRepository, networkStateUseCase,
                valnoViaApiUseCase
            )
        }

        @JvmStatic
        @Provides
        fun provideLoaderNavigation(navigation: Navigation): LoaderNavigation {
            // Wraps the Navigation provided above, so the loader shares the screen's navigator.
            return LoaderNavigation(navigation)
        }

    }

}
