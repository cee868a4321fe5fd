/*
 * Displays a game's prize and its winners list, with the presenter pushing data in through the
 * public show methods. setupViews sets up the toolbar so that only a close icon is visible, then
 * builds a SlimAdapter on rv_prize. Each row decides which prize view to show by comparing
 * presenter.getPrizeType() with two resource strings. The adapter's load-more hook asks the
 * presenter for another page until isLastPage() is true, and each showWinners call appends its
 * page to the rows already held. Errors appear as a snackbar whose action calls presenter.retry.
 */
package app.gamestats

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import net.idik.lib.slimadapter.SlimAdapter as DashBundleAdapter
import net.idik.lib.slimadapter.SlimInjector as ItemBinder
import app.countries.CountryRepository
import app.dialogs.AppUtility
import app.dialogs.CurrencyFormatter
import app.extensions.ImageTintUtils
import net.idik.lib.slimadapter.viewinjector.IViewInjector as ViewInjector
import app.mvp.BaseView
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator as LoadingDialogBuilder
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader as RecyclerPaginator
import com.lorberix.R
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.winnersResponse.WinnerResult

/**
 * Each bindView id below names a view expected in activity_game_stats, the layout given by
 * layoutId.
 */
class GameStatsFragment : BaseView<GameRepository>() {

    override val layoutId: Int = R.layout.activity_game_stats

    private val rootView by bindView<ViewGroup>(R.id.rl_root)

    private val noWinnerView by bindView<TextView>(R.id.tv_no_winner)

    private val backView by bindView<View>(R.id.iv_back)

    private val titleView by bindView<TextView>(R.id.tv_title)

    private val rightView by bindView<ImageView>(R.id.iv_right)

    private val prizeAmountView by bindView<TextView>(R.id.tv_prize_amount)

    private val prizeCreditView by bindView<TextView>(R.id.tv_prize_credit)

    private val creditImage by bindView<ImageView>(R.id.tv_credit_icon)

    private val relativeLayoutCredits by bindView<RelativeLayout>(R.id.relativeLayoutCredits)

    private val totalNoWinnerView by bindView<TextView>(R.id.tv_total_winners)

    private val prizeView by bindView<RecyclerView>(R.id.rv_prize)

    /**
     * Assigned only in setupAdapter. showWinners reads it, so calling showWinners before
     * setupViews throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DashBundleAdapter

    /**
     * The adapter must exist before any showWinners call, so setupAdapter has to run before the
     * presenter delivers winners.
     */
    override fun setupViews() {
        setupToolbar()
        setupClickListeners()
        setupAdapter()
    }

    private fun setupToolbar() {

        // The back arrow is hidden. Closing goes through rightView, which shows a white-tinted
        // close icon and is wired in setupClickListeners.
        backView.visibility = View.GONE

        rightView.visibility = View.VISIBLE
        ImageTintUtils.setTintedImage(rightView, R.drawable.ic_close, Color.WHITE)

        titleView.setText(R.string.s_game_stats)
    }

    private fun setupAdapter() {
        // Without a layout manager RecyclerView lays out no rows, so it is set before attachTo.
        prizeView.layoutManager = LinearLayoutManager(context)


        // Footer texts for the load-more extension: one while a page is loading and one prompting
        // the user to pull for more.
        val loadingDialog = LoadingDialogBuilder(context)
                .setNoMoreHint("")
                .setLoadingHint(
                        context.getString(R.string.loading)
                )
                .setPullToLoadMoreHint(
                        context.getString(R.string.s_loading_your_result)
                )

        // Only one row type is registered, so every WinnerResult is bound with
        // layout_row_game_stats. onInject runs each time a row is bound and row views are reused,
        // so each visibility below is set in both directions rather than only when shown.
        adapter = DashBundleAdapter
                .create()
                .register(
                        R.layout.layout_row_game_stats,
                        object : ItemBinder<WinnerResult> {
                            override fun onInject(
                                    rowData: WinnerResult,
                                    injector: ViewInjector<*>
                            ) {

                                // The two resource strings are fetched on every bind and compared,
                                // ignoring case, with presenter.getPrizeType() to choose the
                                // visible prize view.
                                val nairaResString =
                                        context.getString(R.string.currency_prize)

                                val dollarResString =
                                        context.getString(R.string.credit_prize)

                                val money = rowData.prizeAmount
                                // A null countryCode falls back to CountryRepository.nigeria's
                                // code when the prize is formatted.
                                val code = rowData.countryCode

                                // tv_prize and tv_credit_prize receive the same formatted text and
                                // differ only in visibility. For example, if getPrizeType()
                                // returns the credit_prize string in any letter case, tv_prize is
                                // GONE while tv_credit_prize and tv_credit_icon are VISIBLE. If it
                                // matches neither string, all three are GONE.
                                injector
                                        .text(
                                                R.id.tv_name,
                                                rowData.name ?: ""
                                        )
                                        .text(
                                                R.id.tv_prize,
                                                presenter.formatPrize(
                                                        money,
                                                        code
                                                                ?: CountryRepository.nigeria.countryCode
                                                )
                                        )
                                        .with(
                                                R.id.tv_prize
                                        ) {

                                            it.visibility = if (presenter.getPrizeType().equals(
                                                            nairaResString,
                                                            true
                                                    )
                                            ) View.VISIBLE else View.GONE
                                        }
                                        .text(
                                                R.id.tv_credit_prize,
                                                presenter.formatPrize(
                                                        money,
                                                        code
                                                                ?: CountryRepository.nigeria.countryCode
                                                )
                                        )
                                        .with(
                                                R.id.tv_credit_prize
                                        ) {
                                            it.visibility = if (presenter.getPrizeType().equals(
                                                            dollarResString,
                                                            true
                                                    )
                                            ) View.VISIBLE else View.GONE
                                        }
                                        .with(
                                                R.id.tv_credit_icon
                                        ) {
                                            // The icon uses the same test as tv_credit_prize, so
                                            // the two always appear or hide together.
                                            it.visibility = if (presenter.getPrizeType().equals(
                                                            dollarResString,
                                                            true
                                                    )
                                            ) View.VISIBLE else View.GONE
                                        }
                                        .with(
                                                R.id.iv_picture
                                        ) { it as ImageView

                                            // The cast above requires iv_picture to be an
                                            // ImageView in the row layout, or binding throws
                                            // ClassCastException.
                                            val img =
                                                    rowData.image

                                            // A null, empty or whitespace-only image falls through
                                            // to the name avatar. The string template turns a null
                                            // name into the text "null".
                                            if (!img.isNullOrBlank() && !img.isNullOrEmpty()) {
                                                presenter.loadImage(it, img)
                                            } else {
                                                // No picture: fall back to a placeholder built from the name
                                                AppUtility.showNameAvatar("${rowData.name}", it)
                                            }
                                        }
                            }
                        }
                )
                .enableLoadMore(
                        object : RecyclerPaginator(
                                context,
                                loadingDialog
                        ) {
                            // Checked by the load-more extension before asking for more, so paging
                            // stops once presenter.isLastPage() returns true.
                            override fun hasMore(): Boolean =
                                    presenter.isLastPage().not()

                            override fun onLoadMore(handler: RecyclerPaginator.Handler) {
                                presenter.loadMore()
                            }
                        }
                )
                .attachTo(prizeView)
    }

    private fun setupClickListeners() {
        // Only rightView gets a listener because backView is hidden. A tap goes through
        // onBackClick to presenter.onCloseClicked.
        rightView.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        presenter.onCloseClicked()
    }

    fun showError(message: String) {
        // The lambda passed to AppUtility.showSnackbar calls presenter.retry, so retrying is left
        // to the presenter.
        AppUtility.showSnackbar(rootView, message) {
            presenter.retry()
        }
    }

    fun showNoWinners() {
        // Captures the current layout so the swap from the list to the empty-state text animates
        // on the next layout pass.
        TransitionManager.beginDelayedTransition(rootView)
        prizeView.visibility = View.GONE
        noWinnerView.visibility = View.VISIBLE
    }

    fun showPrizeAmount(money: AmountWithCountry, prizeType: String) {
        val nairaResString = context.getString(R.string.currency_prize)
        val dollarResString = context.getString(R.string.credit_prize)

        // Each branch matches if prizeType equals the resource string exactly, or equals it
        // ignoring case with a positive prize. For example, the exact currency_prize string with
        // prize 0.0 takes the first branch. The same string in other letter case with prize 0.0
        // skips it, and it reaches the else branch unless it also matches credit_prize.
        if ((money.prize > 0.0 && prizeType.equals(
                        nairaResString,
                        true
                )) || prizeType == nairaResString
        ) {
            // This branch only sets the text and leaves the visibility of the amount and credit
            // views as they were.
            prizeAmountView.text = presenter.formatAmount(money)
        } else if ((money.prize > 0.0 && prizeType.equals(
                        dollarResString,
                        true
                )) || prizeType == dollarResString
        ) {
            // The credit branch hides the plain amount and shows the credits group, with
            // money.prize formatted by CurrencyFormatter.
            prizeAmountView.visibility = View.GONE
            relativeLayoutCredits.visibility = View.VISIBLE
            prizeCreditView.visibility = View.VISIBLE
            creditImage.visibility = View.VISIBLE
            prizeCreditView.text = CurrencyFormatter.format(context, money.prize)
        } else {
            // When neither type matched, the amount view is made visible but its text is left
            // unchanged.
            prizeAmountView.visibility = View.VISIBLE
        }
    }

    fun showUnavailable() {
        // Replaces only the amount text with s_na. Visibility is not touched.
        prizeAmountView.text =
                context.getString(R.string.s_na)
    }

    fun showWinnersCount(count: Int) {
        // count serves both to select the plural form and as the format argument. For example, 1
        // picks the locale's "one" form filled with 1.
        totalNoWinnerView.text =
                context.resources.getQuantityString(R.plurals.winners, count, count)
    }

    fun showWinners(winners: List<WinnerResult>) {
        // Appends rather than replaces. getData() can be null before the first update, hence
        // orEmpty. Passing the same page twice would show its rows twice.
        adapter.updateData((adapter.getData().orEmpty()) + winners)
    }
}
