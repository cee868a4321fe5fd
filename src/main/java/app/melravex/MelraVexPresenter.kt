/*
 * Drives the paged list of upcoming games: onInit fetches page nextPage, each response stores the
 * next page number, and loadMoreGames fetches further pages while the loading and allGamesLoaded
 * flags allow it. When remote config turns on local currency, each game's prize is converted, one
 * game at a time, before the list reaches the view; otherwise games go straight to the view. A
 * shared loader is shown while a request or conversion chain is subscribed and hidden when it
 * ends, and each subscription is tied to the presenter through addTo. The presenter also forwards
 * pause and resume to IronSource and sets the banner's visibility.
 */
package app.melravex

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.lorberix.R
import com.lorberix.models.melravex.MelraVexResponse
import com.lorberix.models.melravex.MelraVexResult
import com.ironsource.mediationsdk.IronSource
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.dialogs.AppUtility
import app.navigation.Navigation
import app.rx.addTo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MelraVexPresenter(private val navigation: Navigation,
                             private val loaderNavigation: LoaderNavigation,
                             private val model: MelraVexModel,
                             view: MelraVexView
) : BasePresenter<MelraVexView>(view) {

    /**
     * Set by the first loadMoreGames call; from then on, responses with codes other than 200 still
     * add their games.
     */
    private var loadRequested: Boolean = false
    private var loading: Boolean = false
    private var allGamesLoaded: Boolean = false
    private var nextPage: Int = 0
    private val bannerPlacementId: String = model.getBannerPlacementId()

    private fun onSubscribeShowLoader(disposable: Disposable) {
        loaderNavigation.showLoader()
    }

    private fun onTerminateHideLoader() {
        loaderNavigation.hideLoader()
    }

    private fun handleGamesResponse(response: MelraVexResponse) {
        // Stores the page to fetch next; -1 marks the end, after which loadMoreGames does nothing
        // and the list's hasMore returns false.
        nextPage = response.next
        if (nextPage == -1) setAllGamesLoaded(true)
        handleGameListResult(response.code, response.result!!)
    }

    private fun handleGamesError(error: Throwable) {
        Timber.e(error)
        loading = false
        view.showError(error.localizedMessage)
    }

    private fun handleGameListResult(code: Int, gameList: List<MelraVexResult>) {
        loading = false
        // Example: an initial load with code 201 and some games shows nothing, but the same
        // response after a loadMoreGames call is shown; code 307 with an empty list shows the
        // no-games state instead.
        if (gameList.isNotEmpty() && (code == 200 || loadRequested)) {
            if (model.isCurrencyConversionEnabled()) {
                Observable.fromIterable(gameList)
                        .doOnSubscribe { onSubscribeShowLoader(it) }
                        .doFinally { onTerminateHideLoader() }
                        .concatMap { game ->
                            convertPrizeCurrency(game)
                        }
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ games -> displayConvertedGames(games) }, { error -> logError(error); view.showError(error.localizedMessage ?: context.getString(R.string.something_went_wrong)) }).addTo(this)
            } else {
                showGames(gameList)
            }
        } else if (code == 307) {
            view.showNoGames()
            allGamesLoaded = true
        }
    }

    private fun convertPrizeCurrency(game: MelraVexResult): ObservableSource<MelraVexResult> {
        val currencyCode = game.country?.currencySymbol!!
        return model.convertCurrency(currencyCode)
            .map { conversionRate ->
                applyConvertedPrize(game, conversionRate)
            }.toObservable()
    }

    private fun applyConvertedPrize(game: MelraVexResult, conversionRate: Map<String, Double>): MelraVexResult {
        val prize = context.getString(R.string.currency_prize)
        // Only currency prizes are multiplied, by the first value of the rate map, and the game
        // object is changed in place; e.g. a prize of 50 at rate 0.5 becomes 25, while other prize
        // types keep their amount.
        if (game.prizeType == prize) game.prizeAmount *= conversionRate.values.first()
        return game
    }

    private fun displayConvertedGames(gameList: List<MelraVexResult>) = showGames(gameList)
    private fun logError(error: Throwable) = Timber.e(error)

    private fun showGames(gameList: List<MelraVexResult>) {
        view.addGames(gameList)
    }

    private fun fetchGames() {
        if (AppUtility.isNetworkAvailable(context)) {
            // Fetches the current nextPage, which is 0 on the first call; both the response and
            // error handlers clear loading.
            model.gameList(nextPage)
                    .doOnSubscribe { onSubscribeShowLoader(it) }
                    .doFinally { onTerminateHideLoader() }
                    .subscribe({ response ->
                        handleGamesResponse(response)
                    }, { error -> handleGamesError(error) }).addTo(this)
        } else {
            view.showError(context.getString(R.string.s_pls_chkenternet))
        }
    }

    fun isCurrencyConversionEnabled(): Boolean {
        return model.isCurrencyConversionEnabled()
    }

    fun getCurrencySign(): String {
        return model.getCurrencySign()
    }

    override fun onInit(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        fetchGames()
        if (AppUtility.isNetworkAvailable(context)) view.initBannerAd()
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        view.destroyBannerAd()
        return true
    }

    override fun onPause() {
        super.onPause()
        // IronSource follows the host activity's lifecycle; the cast requires the presenter's
        // context to be an Activity.
        IronSource.onPause(context as Activity)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(context as Activity)
    }

    fun updateBannerVisibility() =
        if (model.isBannerAdEnabled()) {
            view.showBannerAd()
        } else {
            view.hideBannerAd()
        }

    fun isAllGamesLoaded() = allGamesLoaded
    fun getBannerPlacementId() = bannerPlacementId

    fun loadMoreGames() {
        // Guards against duplicate page requests: loading stays true until the response or error
        // handler clears it.
        if (!allGamesLoaded && !loading && AppUtility.isNetworkAvailable(context)) {
            loadRequested = true
            loading = true
            fetchGames()
        }
    }

    fun setAllGamesLoaded(allGamesLoaded: Boolean) {
        this.allGamesLoaded = allGamesLoaded
    }
}
