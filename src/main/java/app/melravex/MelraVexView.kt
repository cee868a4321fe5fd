/*
 * Renders the upcoming-games screen: a toolbar with a back button, a RecyclerView fed by
 * SlimAdapter with a load-more footer, a no-games state and an IronSource banner container.
 * initViews sets up the toolbar, which also asks the presenter to show or hide the banner, then
 * the back listener, then the adapter. After that the presenter drives the screen through
 * addGames, showError, showNoGames and the banner methods. Each row binds the title, prize amount,
 * game time, prize-type badges and entry cost, and asks the presenter at bind time which currency
 * sign to show. The load-more footer asks the presenter whether more pages exist and calls
 * loadMoreGames when it reaches the end.
 */
package app.melravex

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countries.CountryRepository
import app.dialogs.AppUtility
import app.dialogs.CurrencyFormatter
import app.dialogs.DateFormatter
import app.dialogs.DialogHelper
import app.extensions.ImageTintUtils
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.models.melravex.MelraVexResult
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader
import timber.log.Timber
import androidx.transition.TransitionManager

class MelraVexView(private val dateUtils: DateFormatter,
                        private val countriesRepository: CountryRepository
) : BaseView<MelraVexPresenter>() {

    private val rootView: ViewGroup by bindView(R.id.rl_root)
    private val noGameView: TextView by bindView(R.id.tv_no_games)
    private val backView: View by bindView(R.id.iv_back)
    private val titleView: TextView by bindView(R.id.tv_title)
    private val rightView: ImageView by bindView(R.id.iv_right)
    private val gamesView: RecyclerView by bindView(R.id.rv_games)
    private val bannerLayout: FrameLayout by bindView(R.id.gameBannerContainer)

    private lateinit var adapter: SlimAdapter
    /**
     * Null until initBannerAd runs; destroyBannerAd hands whatever is stored here to IronSource.
     */
    private var bannerView: IronSourceBannerLayout? = null

    override val layoutId: Int = R.layout.activity_upcoming_games

    override fun initViews() {
        setupToolbar()
        setBackClickListener()
        setupAdapter()
    }

    private fun setBackClickListener() {
        backView.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(v: View) = presenter.onBackPressed()

    private fun setupToolbar() {
        backView.visibility = View.VISIBLE
        rightView.visibility = View.GONE
        ImageTintUtils.setTintedImage(rightView, R.drawable.ic_close, Color.WHITE)
        titleView.setText(R.string.s_upcoming_game)
        // Banner visibility comes from the remote-config flag through the presenter, whether or
        // not a banner is created later.
        presenter.updateBannerVisibility()
    }

    private fun setupAdapter() {
        gamesView.layoutManager = LinearLayoutManager(context)
        // The no-more hint is empty, so the footer shows no text once hasMore returns false.
        val loaderBuilder = SimpleLoadMoreViewCreator(context)
                .

                setNoMoreHint("")
                .setLoadingHint(context.getString(R.string.loading))
                .setPullToLoadMoreHint(context.getString(R.string.s_loading_your_result))
        adapter = SlimAdapter.create()
                .register(R.layout.item_upcoming_game_list) { game: MelraVexResult, injector: IViewInjector<*> ->
                    injector.text(R.id.textViewCategory, game.title)
                    // Shows prizeAmount as it is currently stored, so with conversion on it is the
                    // amount the presenter has already multiplied.
                    injector.text(R.id.prizeAmountView, CurrencyFormatter.formatAmount(context, game.prizeAmount))
                            .with<View>(R.id.upcomingGameTiming) { timeTextView -> timeTextView as TextView
                                // gameTimestamp must be non-null here, or the !! throws; the value
                                // is passed to the date formatter as a Long.
                                timeTextView.text = dateUtils.formatGameTime(context, game.gameTimestamp!!.toLong())
                            }
                            .with(R.id.creditPrize) { creditPrizeView ->
                                val creditPrize = context.getString(R.string.credit_prize)
                                // A case-insensitive match against the credit-prize string decides
                                // whether the badge is visible.
                                if (game.prizeType.equals(creditPrize, true) || game.prizeType == creditPrize) {
                                    creditPrizeView.visibility = View.VISIBLE
                                } else {
                                    creditPrizeView.visibility = View.GONE
                                }
                            }
                            .with(R.id.currencyPrizeView) { currencyPrizeView -> currencyPrizeView as TextView
                                val currencyPrize = context.getString(R.string.currency_prize)
                                if (game.prizeType.equals(currencyPrize, true) || game.prizeType == currencyPrize) {
                                    currencyPrizeView.visibility = View.VISIBLE
                                    // A currency-prize game must carry a country with a sort name,
                                    // and that name is looked up as a country code.
                                    val countryCode = game.country?.sortName!!
                                    val country = countriesRepository.getCountryByCode(countryCode)
                                    // With conversion on, every currency prize shows the user's
                                    // own currency sign to match the converted amount; otherwise
                                    // it shows the sign of the game's country.
                                    if (presenter.isCurrencyConversionEnabled()) currencyPrizeView.text = presenter.getCurrencySign()
                                    else currencyPrizeView.text = country.currencySign
                                } else {
                                    currencyPrizeView.visibility = View.GONE
                                }
                            }
                            .with(R.id.gameCostView) { gameCostView -> gameCostView as TextView
                                val gameCostText: String
                                // Example: creditedRequired 3 formats the credit-required string
                                // with 3, while 0 or less shows the free-entry string.
                                gameCostText = if (game.creditedRequired > 0) context.getString(R.string.credit_required, game.creditedRequired)
                                else context.getString(R.string.entry_free)
                                applyPriceText(gameCostText, gameCostView)
                            }
                }
                // Requests the next page while the presenter still expects more games
                .enableLoadMore(object : SlimMoreLoader(context, loaderBuilder) {
                    // Read each time the list reaches its end; it stays true until the presenter
                    // records that the last page has loaded.
                    override fun hasMore(): Boolean {
                        return !presenter.isAllGamesLoaded()
                    }

                    override fun onLoadMore(handler: SlimMoreLoader.Handler) {
                        // Delegates to the presenter, which ignores the call while a page is
                        // loading or once all games are loaded.
                        presenter.loadMoreGames()
                    }
                })
                .attachTo(gamesView)
    }

    private fun applyPriceText(priceText: String, priceView: TextView) {
        val spannableString = SpannableString(priceText)
        val noEntryCost = context.getString(R.string.entry_free)
        // Free-entry text, matched ignoring case, or a bare "0" is coloured white from index 6 to
        // the end; any other text is coloured from index 18.
        if (priceText.equals(noEntryCost, true) || priceText == noEntryCost || priceText == "0") {
            spannableString.setSpan(ForegroundColorSpan(Color.WHITE), 6, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceView.text = spannableString
        } else {
            spannableString.setSpan(ForegroundColorSpan(Color.WHITE), 18, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceView.text = spannableString
        }
    }

    fun initBannerAd() {
        // Any exception while creating, adding or loading the banner is logged and swallowed, so
        // the screen still works without an ad.
        try {
            val size: ISBannerSize = ISBannerSize.BANNER
            bannerView = IronSource.createBanner(context as Activity?, size)
            val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            bannerLayout.addView(bannerView, 0, layoutParams)
            if (bannerView != null) {
                bannerView?.bannerListener = IronSourceBannerListener()
                // A non-empty placement id from remote config selects that placement; an empty one
                // loads the banner without naming a placement.
                if (presenter.getBannerPlacementId().length > 0) {
                    IronSource.loadBanner(bannerView, presenter.getBannerPlacementId())
                } else {
                    IronSource.loadBanner(bannerView)
                }
            } else {
                Toast.makeText(context as Activity?, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show()
            }
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to initialise ad")
        }
    }

    /**
     * Only logs banner lifecycle events under the IronSource tag; none of the callbacks changes
     * the screen.
     */
    class IronSourceBannerListener : BannerListener {
        override fun onBannerAdLoaded() {
            Timber.tag("IronSource").d("IronSource Banner Ad Loaded")
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            Timber.tag("IronSource").d("IronSource Banner Ad Load Failed $error")
        }

        override fun onBannerAdClicked() {
            Timber.tag("IronSource").d("IronSource Banner Ad Clicked")
        }

        override fun onBannerAdScreenPresented() {
            Timber.tag("IronSource").d("IronSource Banner Ad Screen Presented")
        }

        override fun onBannerAdScreenDismissed() {
            Timber.tag("IronSource").d("IronSource Banner Ad Screen Dismissed")
        }

        override fun onBannerAdLeftApplication() {
            Timber.tag("IronSource").d("IronSource Banner Ad Left Application")
        }
    }

    fun hideBannerAd() {
        bannerLayout.visibility = View.GONE
    }

    fun showBannerAd() {
        bannerLayout.visibility = View.VISIBLE
    }

    /**
     * Called from the presenter's back handling, after the screen has been told to finish.
     */
    fun destroyBannerAd() = IronSource.destroyBanner(bannerView)

    fun showError(message: String) {
        AppUtility.showSnackbar(rootView, message) {}
    }

    fun addGames(games: List<MelraVexResult>) {
        // Appends rather than replaces: the new page is added after the adapter's current data,
        // which is treated as empty while it is null before the first update.
        val listDisposable = adapter.getData() ?: emptyList()
        adapter.updateData(listDisposable + games)
    }

    fun showNoGames() {
        // Animates the swap from the list to the no-games message; the dialog's action runs the
        // same back handling as the back button and finishes the screen.
        TransitionManager.beginDelayedTransition(rootView)
        gamesView.visibility = View.GONE
        noGameView.visibility = View.VISIBLE
        DialogHelper.showNoGamesDialog(context, false) {
            presenter.onBackPressed()
        }
    }
}
