/*
 * Puts the notification screen's data sources behind one type, and each method passes straight
 * through to one collaborator. The list request serves a page, the setting request changes the
 * on/off toggle, the connectivity checker reports as a Completable, and shared preferences streams
 * the stored on/off state. The presenter puts isNetworkAvailable before each network call with
 * andThen.
 */
package app.notifications

import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.network.requests.NotificationListRequest
import app.network.requests.SettingToggleRequest
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.notificationResponse.NotificationListing
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Observable

class NotificationsInteractor(
  private val getNotificationsListApiUseCase: NotificationListRequest,
  private val changeNotificationStatusApiUseCase: SettingToggleRequest,
  private val networkStateUseCase: NetworkConnectivityChecker,
  private val sharedPreferencesRepository: SharedPreferencesRepository,
) {
  fun changeNotificationStatus(status_type: Boolean): Single<BaseResponseBean> {
    return changeNotificationStatusApiUseCase.changeSetting(status_type)
  }

  fun getNotificationsList(page: Int): Single<NotificationListing> {
    return getNotificationsListApiUseCase.fetchNotifications(page)
  }

  fun isNetworkAvailable(): Completable {
    return networkStateUseCase.checkConnectivity()
  }

  fun observeNotificationStatus(): Observable<Boolean> {
    return sharedPreferencesRepository.observeNotificationOn()
  }
}
