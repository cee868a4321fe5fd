/*
 * Loads notifications one page at a time after a connectivity check, keeps every loaded row, and
 * sends the whole list to the view after each page. It also copies the stored on/off setting into
 * the view's switch. When a toggle fails, it flips the switch back and offers a retry.
 */
package app.notifications

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.models.notificationResponse.NotificationListing
import com.lorberix.models.notificationResponse.Result
import timber.log.Timber

class NotificationsListPresenter(
  private val model: NotificationsInteractor,
  private val navigation: Navigation,
  private val loaderNavigation: LoaderNavigation,
  view: NotificationsView,
) : BasePresenter<NotificationsView>(view) {
  /**
   * Next page to request; the server's next value replaces it after each successful load.
   */
  private var page = 0
  private var endReached = false
  /** Every row loaded since the last refresh; each page is added to it. */
  private val loaded = mutableListOf<Result>()

  override fun onCreate(
    intentBundle: Bundle,
    savedInstanceState: Bundle,
    deepLink: Uri?,
  ) {
    model.observeNotificationStatus().subscribe { b -> view.setNotificationsEnabled(b) }.addTo(this)
    loadNotifications(0, true)
  }

  fun navigateBack() {
    navigation.finish()
  }

  fun isLastPage(): Boolean {
    return endReached
  }

  fun refresh() {
    endReached = false
    // The list is cleared only once page 0 arrives, so the old rows stay visible if refresh fails.
    loadNotifications(0, false)
  }

  fun loadNextPage() {
    if (!endReached) {
      loadNotifications(page, false)
    }
  }

  fun updateStatus(isEnabled: Boolean) {
    model.isNetworkAvailable()
      .andThen(model.changeNotificationStatus(isEnabled))
      .subscribe({
        //Nothing to do here
      }) { e ->
        Timber.e(e)
        // The click has already flipped the switch, so a failure sets it back to the opposite of
        // isEnabled.
        view.setNotificationsEnabled(!isEnabled)
        view.showSnackbar(e.localizedMessage) { updateStatus(isEnabled) }
      }
      .addTo(this)
  }

  private fun loadNotifications(
    page: Int,
    showFullscreenLoading: Boolean,
  ) {
    model.isNetworkAvailable()
      .andThen(model.getNotificationsList(page))
      .doOnSubscribe { if (showFullscreenLoading) loaderNavigation.showLoader() }
      .doFinally { loaderNavigation.hideLoader() }
      .subscribe({ notifications -> handleListing(page, notifications) }) { e ->
        Timber.e(e)
        view.showSnackbar(e.localizedMessage) { loadNotifications(page, showFullscreenLoading) }
      }.addTo(this)
  }

  private fun handleListing(requestedPage: Int, notifications: NotificationListing) {
    // Example: page 0 returns next 1 and page 1 returns next -1, so endReached becomes true and
    // loading more stops. Code 307 shows the error state and also ends paging.
    if (notifications.code == 200) {
      page = notifications.next
      if (page == -1) endReached = true
      if (requestedPage == 0) loaded.clear()
      loaded.addAll(notifications.result!!)
      view.showNotifications(loaded.toList())
    } else if (notifications.code == 307) {
      view.showLoadError()
      endReached = true
    }
  }
}
