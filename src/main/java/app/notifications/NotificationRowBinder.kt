/*
 * Binds one notification Result to a row by writing its formatted creation date and its message
 * text; createdDate is asserted non-null, so an item without one throws.
 */
package app.notifications

import app.dialogs.DateFormatter
import com.lorberix.R
import com.lorberix.models.notificationResponse.Result
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class NotificationRowBinder : SlimInjector<Result> {
  override fun onInject(
    item: Result,
    injector: IViewInjector<out IViewInjector<*>>,
  ) {
    injector.text(R.id.tv_new_date, DateFormatter.formatDate(item.createdDate!!))
      .text(R.id.tv_tittle, item.message)
  }
}
