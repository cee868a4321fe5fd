package app.notifications

import app.dialogs.DateFormatter
import com.lorberix.R
import com.lorberix.models.notificationResponse.Result

class NotificationRowBinder : sn.c_2<Result> {
  override fun a(
    item: Result,
    injector: vn.b_2<out vn.b_2<*>>,
  ) {
    // createdDate!! throws if the date is null. The message fills the title view.
    injector.e(R.id.tv_new_date, DateFormatter.formatDate(item.createdDate!!))
      .e(R.id.tv_tittle, item.message)
  }
}
