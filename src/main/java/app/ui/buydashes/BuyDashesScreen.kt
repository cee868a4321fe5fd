/*
 * Shows the dash bundles in a two-column grid, sends taps to the DashesPresenter, and shows the
 * loading, error, item and dialog states the presenter asks for. setupView wires everything: it
 * inflates the binding, sets the title and buttons, registers the bundle row with a SlimAdapter,
 * and wraps that adapter in a StatefulAdapter that switches between normal, loading, error and
 * empty views. After that the presenter drives the screen through the public show methods, each of
 * which either changes the StatefulAdapter state or opens a dialog. setupView must run before any
 * of them, since the adapter wrapper and the parent view are created only there.
 */
package app.ui.buydashes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BuyDashesBinding
import app.binding.ListErrorViewBinding
import app.dialogs.DialogHelper
import app.dialogs.SnackbarHelper
import app.dialogs.SpacingItemDecoration
import app.dialogs.StatefulAdapter
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.models.dashBundles.DashBundleResponse
import com.lorberix.ui.views.SoundButton
import com.lorberix.utils.NoInternetConnectionException
import com.lorberix.utils.ViewState
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class BuyDashesScreen(private val layoutInflater: LayoutInflater): BaseView<DashesPresenter>() {

    private val backButton: AppCompatImageView by bindView(R.id.iv_back)
    private val closeButton: AppCompatImageView by bindView(R.id.closeButton)
    private val toolbarTitle: AppCompatTextView by bindView(R.id.tv_title)
    private val shareCodeButton: SoundButton by bindView(R.id.shareCodeButton)
    private val recyclerView: RecyclerView by bindView(R.id.recyclerViewDashes)
    private val wholeScreen: ConstraintLayout by bindView(R.id.root)

    private lateinit var binding: BuyDashesBinding
    private lateinit var eleAdapter: StatefulAdapter
    /**
     * Assigned in setupView. The lazy bindings below use it as their parent, so touching them
     * before setupView throws UninitializedPropertyAccessException.
     */
    lateinit var view: ViewGroup

    private val dashesAdapter = SlimAdapter.create()

    /**
     * This binding becomes the StatefulAdapter's error view, and the footer binding becomes its
     * empty view. Both are inflated without being attached to the parent.
     */
    private val headerBinding by lazy {
        ListErrorViewBinding.inflate(LayoutInflater.from(context), view, false)
    }

    private val footerBinding by lazy {
        ListErrorViewBinding.inflate(layoutInflater, view, false)
    }
    override val layoutId: Int
        get() = R.layout.activity_buy_dashes

    override fun setupView() {
        binding = BuyDashesBinding.inflate(LayoutInflater.from(context))
        view = binding.rootView

        bindTitle()
        bindClickListeners()

        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context.resources.getDimensionPixelSize(R.dimen._12sdp)
            )
        )

        // Each bundle row shows its dash amount and a plural-aware price. credit_price picks the
        // plural form and also fills the format argument as text, so a price of 1 uses the
        // singular form.
        dashesAdapter.register(R.layout.item_dashes_shop, object : SlimInjector<DashBundleResponse> {
            override fun onInject(data: DashBundleResponse, injector: IViewInjector<out IViewInjector<*>>) {
                injector.text(R.id.itemDashAmount, data.dash_amount.toString())
                    .text(
                        R.id.itemDashPrice,
                        context.resources.getQuantityString(R.plurals.credits, data.credit_price, data.credit_price.toString())
                    )
                    .clicked(R.id.itemContainer) {
                       presenter.buyDashes(data)
                    }
            }
        })

        val headerView = headerBinding.rootView
        val footerView = footerBinding.rootView
        eleAdapter = StatefulAdapter(
            dashesAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
            emptyView = footerView,
            errorView = headerView
        )

        val layoutManager = GridLayoutManager(context, 2).apply {
            // Bundles take one column each; the state views span the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Worked case: five bundles fill rows of 2, 2 and 1 cells.
                    return if (dashesAdapter.getItem(position) is DashBundleResponse) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
        eleAdapter.attachRecyclerView(recyclerView, layoutManager)
    }

    private fun bindTitle() {
        toolbarTitle.text = context.getString(R.string.dashes)
    }

    fun showShareCode(shareText: String) {
        shareCodeButton.text = context.getString(R.string.share_code, shareText)
    }

    private fun bindClickListeners() {
        backButton.setOnClickListener { presenter.onBackPressed() }
        shareCodeButton.setOnClickListener { presenter.refreshDashes() }
        closeButton.setOnClickListener { presenter.onBackPressed() }
    }

    /**
     * Exactly one of close and back is visible at a time. Both call presenter.onBackPressed, so
     * only the icon differs.
     */
    fun setCloseButtonVisible(visible: Boolean) {
        if (visible) {
            closeButton.visibility = View.VISIBLE
            backButton.visibility = View.GONE
        } else {
            closeButton.visibility = View.GONE
            backButton.visibility = View.VISIBLE
        }
    }

    fun showDashesReceived(extraDashes: Int) {
        val title = context.getString(R.string.congratulations)
        // extraDashes both selects the plural form and fills the format argument, so 1 gives the
        // singular wording and 3 the plural.
        val subtitle = context.resources.getQuantityString(
            R.plurals.you_received_dashes,
            extraDashes,
            extraDashes)
        val buttonText = context.getString(R.string.s_done)
        DialogHelper.showCreditsDialog(
            context,
            title,
            subtitle,
            buttonText,
            imageres = R.drawable.ic_dashes_heart,
            finger = extraDashes.toString()
        )
    }

    fun showMessage(message: String) {
        SnackbarHelper.show(wholeScreen, message)
    }

    fun showLoading() {
        eleAdapter.setState(ViewState.VIEW_LOADING)
    }

    fun showNotEnoughCredits(dashesAmount: String, prefix: String?) {
        val title = context.getString(R.string.not_enough_credits)
        // A null prefix adds nothing. A prefix such as "Oops" becomes "Oops " in front of the
        // formatted message.
        val subtitle = (prefix?.let { "$it " } ?: "") + context.getString(R.string.you_need_more_credits, dashesAmount)
        val buttonText = context.getString(R.string.get_more_now)
        DialogHelper.showCreditsDialog(
            context,
            title,
            subtitle,
            buttonText,
            imageres = R.drawable.ic_bulk_3,
            action = { presenter.navigateToHome() }
        )
    }

    /**
     * The state is switched to normal before the data update, so the grid replaces any loading or
     * error view.
     */
    fun showItems(items: List<DashBundleResponse>) {
        eleAdapter.setState(ViewState.VIEW_NORMAL)
        dashesAdapter.updateData(items)
    }

    fun showError(error : Throwable) {
        // Only NoInternetConnectionException sets the offline headline; other errors leave
        // errorMessage with whatever text it already had. The description always takes the error's
        // localizedMessage, which can be null.
        if (error is NoInternetConnectionException) headerBinding.errorMessage.text = context.getString(R.string.offline)
        headerBinding.errorDescription.text = error.localizedMessage
        // The retry listener is replaced on each call, so repeated errors leave a single handler,
        // and it reloads through the presenter.
        headerBinding.tryAgainButton.setOnClickListener {
            presenter.loadDashes()
        }
        eleAdapter.setState(ViewState.VIEW_ERROR)
    }
}
