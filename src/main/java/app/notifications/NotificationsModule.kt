/*
 * Dagger module that wires the notifications screen from the NotificationsActivity instance. The
 * activity builds the two request objects, the connectivity checker and the navigator. The
 * navigator builds the loader, and these feed the interactor and then the presenter. The providers
 * are @JvmStatic functions in the companion object, so Dagger can call them without an instance of
 * the abstract module.
 */
package app.notifications

import app.base.LoaderNavigation
import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.NotificationListRequest
import app.network.requests.SettingToggleRequest
import app.schedulers.SchedulerProvider
import com.lorberix.ui.notifications.NotificationsActivity
import dagger.Module
import dagger.Provides

@Module
abstract class NotificationsModule {

  companion object {

    @Provides @JvmStatic fun provideChangeNotificationStatusUseCase(
      activity: NotificationsActivity,
      apiRepository: ApiClient,
      rxSchedulers: SchedulerProvider,
      sharedPreferencesRepository: SharedPreferencesRepository,
    ): SettingToggleRequest {
      // Both request objects get the same activity, API client, schedulers and preferences
      // repository; only the type built differs.
      return SettingToggleRequest(activity, apiRepository, rxSchedulers, sharedPreferencesRepository)
    }

    @Provides @JvmStatic fun provideNotificationsListUseCase(
      activity: NotificationsActivity,
      apiRepository: ApiClient,
      rxSchedulers: SchedulerProvider,
      sharedPreferencesRepository: SharedPreferencesRepository,
    ): NotificationListRequest {
      return NotificationListRequest(activity, apiRepository, rxSchedulers, sharedPreferencesRepository)
    }

    @Provides @JvmStatic fun provideNetworkState(activity: NotificationsActivity): NetworkConnectivityChecker {
      return NetworkConnectivityChecker(activity)
    }

    @Provides @JvmStatic fun provideNavigation(activity: NotificationsActivity): Navigation {
      // The navigator is built on the activity's support fragment manager.
      return ActivityNavigator(activity, activity.supportFragmentManager)
    }

    /**
     * LoaderNavigation wraps the Navigation this graph provides, so the loader is shown through
     * the same navigator.
     */
    @Provides @JvmStatic fun provideLoaderNavigation(navigation: Navigation): LoaderNavigation {
      return LoaderNavigation(navigation)
    }

    @Provides @JvmStatic fun provideModel(
      getNotificationsListApiUseCase: NotificationListRequest,
      changeNotificationStatusApiUseCase: SettingToggleRequest,
      networkStateUseCase: NetworkConnectivityChecker,
      sharedPreferencesRepository: SharedPreferencesRepository,
    ): NotificationsInteractor {
      return NotificationsInteractor(getNotificationsListApiUseCase, changeNotificationStatusApiUseCase, networkStateUseCase, sharedPreferencesRepository)
    }

    @Provides @JvmStatic fun providePresenter(
      model: NotificationsInteractor,
      navigation: Navigation,
      loaderNavigation: LoaderNavigation,
      view: NotificationsView,
    ): NotificationsListPresenter {
      // The presenter gets its view from provideView, so it holds this graph's NotificationsView.
      return NotificationsListPresenter(model, navigation, loaderNavigation, view)
    }

    @Provides @JvmStatic fun provideView(): NotificationsView {
      // Built with no arguments; the view reaches its presenter through the BaseView presenter
      // property.
      return NotificationsView()
    }
  }
}
