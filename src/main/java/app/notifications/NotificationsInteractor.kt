package app.notifications

import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.network.requests.NotificationListRequest
import app.network.requests.SettingToggleRequest
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.notificationResponse.NotificationListing

/**
 * Each call delegates to a single collaborator and returns its result unchanged.
 */
class NotificationsInteractor(
  private val getNotificationsListApiUseCase: NotificationListRequest,
  private val changeNotificationStatusApiUseCase: SettingToggleRequest,
  private val networkStateUseCase: NetworkConnectivityChecker,
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  /**
   * status_type is the requested enabled state, passed through as is.
   */
  fun changeNotificationStatus(status_type: Boolean): lj.q_2<BaseResponseBean> {
    return changeNotificationStatusApiUseCase.changeSetting(status_type)
  }

  fun getNotificationsList(page: Int): lj.q_2<NotificationListing> {
    return getNotificationsListApiUseCase.fetchNotifications(page)
  }

  fun isNetworkAvailable(): lj.b_2 {
    return networkStateUseCase.isAvailable()
  }

  fun observeNotificationStatus(): lj.k_2<Boolean> {
    return sharedPreferencesRepository.observeNotificationOn()
  }
}
