/*
 * Shows a user's earnings history as a paged RecyclerView list, with a totals header followed by
 * one row per history entry. initViews wires the title, the back button and the list, and
 * registers one binder per model class on a single SlimAdapter. The adapter's load-more hook keeps
 * calling presenter.fetchHistory(false) while presenter.page is not -1. The presenter sends rows
 * back through setHistory and reports failures through showRetrySnackbar, whose action calls
 * fetchHistory(true). Back clicks are passed to the presenter.
 */
package app.di.earnings

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.CurrencyFormatter
import app.dialogs.DateFormatter
import app.dialogs.SnackbarHelper
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.models.earningHistory.CashoutHistoryItem
import com.lorberix.models.earningHistory.CashoutPendingHistoryItem
import com.lorberix.models.earningHistory.CashoutRejectedHistoryItem
import com.lorberix.models.earningHistory.CreditPurchaseFromEarningsHistoryItem
import com.lorberix.models.earningHistory.EarningHistoryItem
import com.lorberix.models.earningHistory.PrizeConversionFromHistoryItem
import com.lorberix.models.earningHistory.PrizeConversionToHistoryItem
import com.lorberix.models.earningHistory.TotalConversionFromHistoryItem
import com.lorberix.models.earningHistory.TotalConversionToHistoryItem
import com.lorberix.models.earningHistory.TotalEarnings
import net.idik.lib.slimadapter.SlimAdapter as DashBundleAdapter
import net.idik.lib.slimadapter.SlimInjector as ItemBinder
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator as LoadingDialogBuilder
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader as RecyclerPaginator
import net.idik.lib.slimadapter.viewinjector.IViewInjector as ViewInjector

/**
 * Screen view driven by EarningsHistoryPresenter; all loading and navigation decisions are
 * delegated to it, and this class only renders and forwards clicks.
 */
class EarningsHistoryActivity2 : BaseView<EarningsHistoryPresenter>() {

    override val layoutId = R.layout.activity_earnings_history

    private val rootView: View by bindView(R.id.root)
    private val tvTitle: TextView by bindView(R.id.tv_title)
    private val backView: View by bindView(R.id.iv_back)
    private val rvCreditHistory: RecyclerView by bindView(R.id.rv_credit_history)

    /**
     * One adapter for the life of the view: rows are registered on it in initViews, and setHistory
     * later swaps its data.
     */
    private val adapter = DashBundleAdapter.create()

    public override fun initViews() {
        tvTitle.setText(R.string.s_earning_history)
        backView.setOnClickListener({ this.onBackClick(it) })
        // A plain vertical list; the header and the history rows are both items in the same
        // adapter.
        rvCreditHistory.layoutManager = LinearLayoutManager(context)

        // The no-more hint is empty, so once hasMore turns false the footer shows no text.
        val paginationLoadingDialogBuilder =
            LoadingDialogBuilder(context).setNoMoreHint("").setLoadingHint(context.getString(R.string.loading))
                .setPullToLoadMoreHint(context.getString(R.string.s_loading_your_result))

        // SlimAdapter picks the binder by each item's runtime class, so every model class placed
        // in the list needs its own register call. All entry types except TotalEarnings share
        // row_earning_history and differ only in status string and amount colour. Green marks
        // earnings and conversions to, white marks cashouts and conversions from, light red marks
        // rejected cashouts and credit purchases, and black marks pending cashouts.
        adapter.register(R.layout.row_earnigs_history_top, object : ItemBinder<TotalEarnings> {
            public override fun onInject(data: TotalEarnings, injector: ViewInjector<*>) {
                // The earnings total is shown as given, but the cashout total goes through
                // Math.abs, so a cashout sum of -25 is displayed as a formatted 25.
                injector.text(R.id.tv_total_earning,
                    CurrencyFormatter.formatAmount(data.earnings.country, context, data.earnings.amount))
                    .text(R.id.tv_total_cashout,
                        CurrencyFormatter.formatAmount(data.cashouts.country, context, Math.abs(data.cashouts.amount)))
            }
        }).register(R.layout.row_earning_history, object : ItemBinder<CashoutPendingHistoryItem> {
            // Pending cashout requests use black text, which sets them apart from the white used
            // for completed cashouts.
            public override fun onInject(data: CashoutPendingHistoryItem, injector: ViewInjector<*>) {
                // Every row formats Math.abs of the amount, so direction is conveyed only by the
                // status text and colour, never by a minus sign; both -10 and 10 render the same
                // amount.
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.s_requested_on)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.c_text_black))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))
            }
        }).register(R.layout.row_earning_history, object : ItemBinder<EarningHistoryItem> {
            // Earnings entries are shown in green with the earned-on status.
            public override fun onInject(data: EarningHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.s_earned_on)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.c_holo_green))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).register(R.layout.row_earning_history, object : ItemBinder<CashoutHistoryItem> {
            // Completed cashouts are shown in white, the same colour as outgoing conversions.
            public override fun onInject(data: CashoutHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.s_cashed_oyton)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.white))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).register(R.layout.row_earning_history, object : ItemBinder<PrizeConversionFromHistoryItem> {
            // Prize conversions away from earnings use white; the matching conversion-to row below
            // uses green.
            public override fun onInject(data: PrizeConversionFromHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.converted_prize_from_on)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.white))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).register(R.layout.row_earning_history, object : ItemBinder<PrizeConversionToHistoryItem> {
            public override fun onInject(data: PrizeConversionToHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.converted_prize_to_on)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.c_holo_green))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).register(R.layout.row_earning_history, object : ItemBinder<TotalConversionFromHistoryItem> {
            // Conversions out of the earnings balance are white, the same as cashouts.
            public override fun onInject(data: TotalConversionFromHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.converted_from_on)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.white))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).register(R.layout.row_earning_history, object : ItemBinder<TotalConversionToHistoryItem> {
            // Conversions into the earnings balance are green, the same as earnings.
            public override fun onInject(data: TotalConversionToHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.converted_to_on)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.c_holo_green))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).register(R.layout.row_earning_history, object : ItemBinder<CashoutRejectedHistoryItem> {
            // Rejected cashouts use light red with their own status string.
            public override fun onInject(data: CashoutRejectedHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.rejected_on)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.c_light_red))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).register(R.layout.row_earning_history, object : ItemBinder<CreditPurchaseFromEarningsHistoryItem> {
            // Credit purchases paid from earnings also use light red but a conversion status
            // string.
            public override fun onInject(data: CreditPurchaseFromEarningsHistoryItem, injector: ViewInjector<*>) {
                injector.text(R.id.tv_credit_money,
                    CurrencyFormatter.formatAmount(data.country, context, Math.abs(data.amount)))
                    .text(R.id.tv_status, R.string.converted_earnings_from)
                    .textColor(R.id.tv_credit_money, ContextCompat.getColor(context, R.color.c_light_red))
                    .text(R.id.tv_date, DateFormatter.formatDate(data.earnedOn))

            }
        }).enableLoadMore(object : RecyclerPaginator(context, paginationLoadingDialogBuilder) {
            // More pages exist until the presenter reports a page of -1
            override fun hasMore(): Boolean {
                return presenter.page != -1
            }

            // The handler is never called; new rows only appear when the presenter responds with
            // setHistory.
            override fun onLoadMore(handler: RecyclerPaginator.Handler) {
                // The false argument separates paging from the retry path, which passes true.
                presenter.fetchHistory(false)
            }
        }).attachTo(rvCreditHistory)

    }

    fun showRetrySnackbar(message: String?) {
        // message must not be null, because the !! throws a NullPointerException before any
        // snackbar is shown. The snackbar action retries through fetchHistory(true).
        SnackbarHelper.showSnackbar(rootView, message!!) { presenter.fetchHistory(true) }
    }

    fun setHistory(result: List<Any>) {
        // updateData replaces the adapter's whole list rather than appending, so the presenter
        // must pass every row so far, including the TotalEarnings header, not just the latest
        // page.
        adapter.updateData(result)
    }

    /**
     * The clicked view is ignored; the presenter decides what going back means.
     */
    private fun onBackClick(v: View) {
        presenter.onBackPressed()
    }

}
