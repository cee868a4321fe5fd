/*
 * Pages through the winners of one game: onCreate reads the game from the launch bundle and asks
 * for page 0, and each answer advances page, adds to the running count and appends the winners to
 * the view. The loading and lastPage flags keep loadMore to one request at a time and stop it
 * after the last page. The first page also sets the total prize, converted to local currency when
 * that is enabled.
 */
package app.gamestats

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.dialogs.CurrencyFormatter
import app.extensions2.loadImagePath
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.R
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.models.winnersResponse.WinnerResponse
import timber.log.Timber

/**
 * Presenter of the winners screen: pages the winners of one game into the list and shows the
 * total prize and the number of winners.
 */
class GameRepository(
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
    private val model: GameStatsModel,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    view: GameStatsFragment
) : BasePresenter<GameStatsFragment>(view) {

    /**
     * Set in onCreate before any page is requested.
     */
    private lateinit var gameId: String
    private lateinit var prizeType: String
    /**
     * Optional results passed in with the launch; when present, their winners count takes
     * precedence over the counted rows.
     */
    private var gameResults: GameResultsData? = null
    /**
     * Holds the value of next from the latest answer, so it becomes -1 after the last page.
     */
    private var page = 0
    private var lastPage = false
    /**
     * True while a request is in flight; doFinally clears it on success, error or disposal.
     */
    private var loading = false
    /**
     * The sum of the row counts of every page received so far.
     */
    private var winnersCount = 0

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // The bundle must carry game_id and prize_type.
        gameId = intentBundle.getString("game_id")!!
        prizeType = intentBundle.getString("prize_type")!!
        gameResults = intentBundle.getParcelable("game_results")
        // Asks for page 0 as soon as the screen is created.
        loadMore()
    }

    fun getPrizeType(): String = prizeType

    fun isLastPage(): Boolean = lastPage

    fun formatPrize(money: String?, code: String): String =
        CurrencyFormatter.format(model.convertAmount(money?.toDoubleOrNull() ?: 0.0, code), context)

    fun formatAmount(money: AmountWithCountry): String = CurrencyFormatter.format(money, context)

    fun loadImage(imageView: ImageView, url: String) = imageView.loadImagePath(url)

    fun onCloseClicked() = navigation.finish()

    fun retry() = loadMore()

    /**
     * Asks for the next page unless one is on its way or the last one came.
     */
    fun loadMore() {
        // Returns early while a page is loading or after the last page, so retry does nothing once
        // the list is complete.
        if (loading || lastPage) return
        loading = true
        // Only page 0 shows the full-screen loader; doFinally hides it for every page.
        model.winners(gameId, page)
            .doOnSubscribe { if (page == 0) loaderNavigation.showLoader() }
            .doFinally {
                loading = false
                loaderNavigation.hideLoader()
            }
            .subscribe({ onWinners(it) }, { onError(it) }).addTo(this)
    }

    private fun onWinners(response: WinnerResponse) {
        // Works out lastPage before anything else, so a concurrent loadMore stops as soon as the
        // doFinally clears loading.
        val winners = response.result.orEmpty()
        // A next of -1 marks the last page
        lastPage = response.next == -1 || winners.isEmpty()
        // The empty state and the total prize are handled only for the first page.
        if (page == 0) {
            if (winners.isEmpty()) view.showNoWinners()
            showTotalPrize(response.total, winners.firstOrNull()?.countryCode)
        }
        // For example, page 0 answering next 1 with 20 rows gives page 1 and a count of 20; a
        // following answer of next -1 with 5 rows gives a count of 25 and lastPage true.
        page = response.next
        winnersCount += winners.size
        // A winners count that cannot be parsed falls back to the rows counted so far.
        view.showWinnersCount(gameResults?.winners?.count?.toIntOrNull() ?: winnersCount)
        view.showWinners(winners)
    }

    private fun showTotalPrize(total: String?, countryCode: String?) {
        val amount = total?.toDoubleOrNull()
        // A missing or non-numeric total shows the unavailable state instead of an amount.
        if (amount == null) {
            view.showUnavailable()
            return
        }
        // The first winner's country sets the currency; with no winners the Nigeria country code
        // is used.
        val money = model.convertAmount(amount, countryCode ?: CountryRepository.nigeria.countryCode)
        // Converts to local currency only when conversion is enabled and the prize type matches
        // the currency_prize string; any other prize type is shown as converted here.
        if (model.isCurrencyConversionEnabled() && prizeType == context.getString(R.string.currency_prize)) {
            model.toLocalCurrency(money)
                .subscribe({ view.showPrizeAmount(it, prizeType) }, { onError(it) }).addTo(this)
        } else {
            view.showPrizeAmount(money, prizeType)
        }
    }

    /**
     * Logs the error and shows its message in the view; the paging flags stay as they are, so
     * retry can ask again for the same page.
     */
    private fun onError(error: Throwable) {
        Timber.e(error)
        view.showError(error.localizedMessage.orEmpty())
    }
}
