/*
 * Draws the notifications screen: a title bar, an on/off switch, a swipe-to-refresh list and an
 * empty-state text. setupViews wires an adapter whose load-more footer asks the presenter whether
 * more pages exist and requests the next one, and a swipe calls refresh. The presenter then sends
 * back full lists, errors and the switch state. Every one of these callbacks except
 * setNotificationsEnabled also stops the refresh spinner.
 */
package app.notifications

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialogs.SnackbarHelper
import app.mvp.BaseView
import androidx.transition.TransitionManager
import com.lorberix.R
import com.lorberix.models.notificationResponse.Result
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader

class NotificationsView : BaseView<NotificationsListPresenter>() {
  private val layoutResId: Int = R.layout.activity_notifications

  private val ivBack: View by bindView(this, R.id.iv_back)

  private val swipeRefreshLayout: SwipeRefreshLayout by bindView(this, R.id.srl)
  private val rlRoot: ViewGroup by bindView(this, R.id.rl_root)
  private val tvTitle: TextView by bindView(this, R.id.tv_title)
  private val ivRight: View by bindView(this, R.id.iv_right)

  private val notificationsSwitch: SwitchCompat by bindView(this, R.id.notificationsSwitch)
  private val tvNoNotifications: TextView by bindView(this, R.id.tv_no_not)
  private val rvNotifications: RecyclerView by bindView(this, R.id.rv_notfications)

  /**
   * Each showNotifications call replaces its data with the whole accumulated list, not just the
   * new page.
   */
  private var adapter: SlimAdapter = SlimAdapter.create()

  override val layoutId: Int get() {
    return layoutResId
  }

  override fun setupViews() {
    ivRight.setVisibility(View.GONE)
    tvTitle.setText(context.getString(R.string.s_notifications))
    ivBack.setOnClickListener { presenter.navigateBack() }

    rvNotifications.setLayoutManager(LinearLayoutManager(context))
    val loadingBuilder = SimpleLoadMoreViewCreator(context)
      .setNoMoreHint("")
      .setLoadingHint(context.getString(R.string.loading))
      .setPullToLoadMoreHint(context.getString(R.string.s_loading_your_result))

    adapter.register(R.layout.notifications_row, NotificationRowBinder())
      .enableLoadMore(object : SlimMoreLoader(context, loadingBuilder) {
        override fun hasMore(): Boolean {
          // Reads the presenter's endReached flag, so paging stops after a page returns next -1 or
          // after a 307 response.
          return !presenter.isLastPage()
        }

        override fun onLoadMore(handler: SlimMoreLoader.Handler) {
          // New rows arrive later through showNotifications, once the page has loaded.
          presenter.loadNextPage()
        }
      })
      .attachTo(rvNotifications)
    swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.context, R.color.colorPrimary))
    swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
  }

  fun showSnackbar(
    error: String,
    action: () -> Unit,
  ) {
    swipeRefreshLayout.setRefreshing(false)
    SnackbarHelper.showActionSnackbar(rlRoot, error, action = action)
  }

  fun showNotifications(notifications: List<Result>) {
    // An empty list shows the no-notifications text in place of the list.
    if (notifications.isEmpty()) {
      tvNoNotifications.setVisibility(View.VISIBLE)
      rvNotifications.setVisibility(View.GONE)
    } else {
      tvNoNotifications.setVisibility(View.GONE)
      rvNotifications.setVisibility(View.VISIBLE)
    }
    adapter.updateData(notifications)
    swipeRefreshLayout.setRefreshing(false)
  }

  fun showLoadError() {
    TransitionManager.beginDelayedTransition(rlRoot)
    rvNotifications.setVisibility(View.GONE)
    tvNoNotifications.setVisibility(View.VISIBLE)
    swipeRefreshLayout.setRefreshing(false)
  }

  fun setNotificationsEnabled(enabled: Boolean) {
    notificationsSwitch.setChecked(enabled)
    // Each call replaces the listener, so a click always asks for the opposite of the last state
    // the presenter sent.
    notificationsSwitch.setOnClickListener { presenter.updateStatus(!enabled) }
  }
}
