/*
 * Drives the score board screen after a game. onCreate reads the game id, optional results and
 * prize type from the intent bundle. It then shows the results either straight from the bundle or
 * from a server request, and starts a delay whose completion calls onGameStatsClick. The
 * prizeAwarded flag, set only when a positive prize is shown, decides where back presses and the
 * stats action lead. An interstitial ad is loaded alongside, and when it closes, navigateAfterAd
 * picks the next screen from adFinished.
 */
package app.scoreboard

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsEvents
import app.dialogs.AppUtility
import app.core2.SharedPreferencesRepository
import app.credits.CreditsManager
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.rx.DisposableUtils
import com.lorberix.R
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.models.scoreboard.ScoreBoardResponse
import com.lorberix.models.scoreboard.ScoreBoardResult
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.zero.common.bean.InterceptAdapter
import com.zero.common.bean.TAdErrorCode
import com.zero.common.bean.TAdRequestBody
import com.zero.common.interfacz.TAdAllianceListener
import com.zero.mediation.ad.TInterstitialAd
import timber.log.Timber

// Handles presentation logic for ScoreBoardFragment
class ScoreBoardPresenter(
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
    private val model: ScoreBoardModel,
    private val sharedPreferences: SharedPreferencesRepository,
    view: ScoreBoardFragment
) : BasePresenter<ScoreBoardFragment>(view), InterstitialListener {

    /**
     * lateinit and assigned in onCreate, so any method reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gameId: String
    /**
     * Null means no results came with the intent, which makes loadResultsData fetch the score from
     * the server instead.
     */
    private var gameResults: GameResultsData? = null
    private lateinit var prizeType: String

    /**
     * Becomes true only in showResult when the parsed prize is above zero, and it is never reset
     * in this class.
     */
    private var prizeAwarded: Boolean = false

    /**
     * Assigned only by loadAllianceAd.
     */
    private var interstitialAd: TInterstitialAd? = null
    private var adFinished = false

    companion object {}

    /**
     * The listener is registered after the load call; onPause clears it and onResume sets it
     * again.
     */
    private fun loadIronSourceAd() {
        IronSource.loadInterstitial()
        IronSource.setInterstitialListener(this)
    }

//////////////////////////////////////////// Life Cycles
    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // The non-null assertions throw if the bundle lacks "game_id" or "prize_type".
        gameId = intentBundle.getString("game_id")!!
        gameResults = intentBundle.getParcelable("game_results")
        prizeType = intentBundle.getString("prize_type")!!
        loadResultsData()

        // The subject is a fixed string, so the first branch always runs and the IronSource
        // interstitial is the one loaded.
        when ("default") {
            "default" -> loadIronSourceAd()
            "transsion" -> loadAllianceAd()
        }
    }

    /**
     * Returning true marks the back press as handled; the screen change is left to
     * proceedAfterResult.
     */
    override fun onBackPressed(): Boolean {
        proceedAfterResult()
        return true
    }

    override fun onPause() {
        super.onPause()
        // The cast throws ClassCastException if the context is not an Activity; clearing the
        // listener keeps ad callbacks away while paused.
        IronSource.onPause(context as Activity)
        IronSource.setInterstitialListener(null)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(context as Activity)
        IronSource.setInterstitialListener(this)
    }

    //////////////////////////////////////// Ad Behavior
    private fun navigateAfterAd() {
        if (adFinished) {
            navigation.openPlayDemo().start()
        } else {
            navigation.openHome(null).start()
        }
    }

    /**
     * Winners go on to their game stats, and everyone else goes home.
     */
    fun proceedAfterResult() {
        if (prizeAwarded) {
            navigation.openGameStats(gameId, gameResults, prizeType).start()
        } else {
            navigation.openHome(null).start()
        }
    }

    /**
     * Also invoked automatically when the wait from subscribeToWait completes. A winner then lands
     * in the credits shop, and a non-winner lands on game stats.
     */
    fun onGameStatsClick() {
        if (prizeAwarded) {
            navigation.openCreditsShop(false).start()
        } else {
            navigation.openGameStats(gameId, gameResults, prizeType).start()
        }
    }

    override fun onInterstitialAdReady() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Ready")
    }

    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError) {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Load Failed $ironSourceError")
    }

    override fun onInterstitialAdOpened() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Opened")
    }

    override fun onInterstitialAdClosed() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Closed")
        // Requests the next interstitial before leaving, so one can be ready for the next show.
        IronSource.loadInterstitial()
        navigateAfterAd()
    }

    override fun onInterstitialAdShowSucceeded() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Show Succeeded")
    }

    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError) {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Show Failed $ironSourceError")
    }

    override fun onInterstitialAdClicked() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Clicked")
    }

    /**
     * The subscription is registered against this presenter through DisposableUtils, and wait
     * errors are only logged.
     */
    private fun subscribeToWait() {
        DisposableUtils.addDisposable(
            model
                .wait()
                .subscribe(
                    this::onGameStatsClick,
                    Timber::e
                ),
            this
        )
    }

    /**
     * Prize text that fails to parse or is not above zero, such as "0" or "abc", leads to the
     * partial-result view. Any positive value, such as "12.5", binds the full result and marks the
     * prize as awarded. Points are added to CreditsManager in both cases.
     */
    private fun showResult(result: ScoreBoardResult) {
        view.setScorePercentage(result.scorePercentage)
        view.setQuestionCount(result.correctCount, result.totalQuestions)
        view.setScore(result.pointsEarned)
        CreditsManager.addPoints(result.pointsEarned, "Live Game")
        val prizeAmount = result.prizeAmount.toDoubleOrNull()
        if (prizeAmount != null && prizeAmount > 0) {
            view.bindResult(result)
            // With the remote flag on and the result's country differing from the user's, a
            // currency prize is rescaled. For example, 10 at a local rate of 3.5 becomes 35.0,
            // converted with the user's country and displayed as "35.0". Other prize types, and
            // the flag-off or same-country case, convert the original amount with the result's
            // country code; its non-null assertion throws when that code is null.
            if (model.isRemoteFlagEnabled() && result.countryCode != sharedPreferences.userCountryCode) {
                if (prizeType.equals(
                        context.getString(R.string.currency_prize),
                        true
                    )
                ) {
                    val amountPrize =
                        prizeAmount * sharedPreferences.gamePrizeLocalCurrencyRate.toDouble()
                    view.showPrize(
                        prizeType,
                        model.convertAmount(amountPrize, sharedPreferences.userCountryCode),
                        amountPrize.toString()
                    )
                } else
                    view.showPrize(
                        prizeType,
                        model.convertAmount(prizeAmount, result.countryCode!!),
                        result.prizeAmount
                    )
            } else {
                view.showPrize(
                    prizeType,
                    model.convertAmount(prizeAmount, result.countryCode!!),
                    result.prizeAmount
                )
            }
            // The winners event is logged without parameters.
            var params: Bundle? = null
            model.logEvent(AnalyticsEvents.numberOfWinnersKey, params)
            prizeAwarded = true

            ActivityHelper.trackPrizeAwarded(context)

            // Credits are added only when the prize type matches the credit prize string, ignoring
            // case, by parsing the prize text as a Float.
            if (prizeType.equals(
                    context.getString(R.string.credit_prize),
                    true)) {
                CreditsManager.addCredits(result.prizeAmount.toFloat())
            }
            view.showGetMoreCredits()
        } else {
            view.showPartialResult(result.correctCount, result.totalQuestions)
        }
        view.showResultContainer()
        // Both flags are set whether or not a prize was won.
        sharedPreferences.isAfterGame = true
        sharedPreferences.isAfterLiveGame = true
    }

    /**
     * Runs from onCreate and can be called again, for example after a retry.
     */
    fun loadResultsData() {
        // If we're coming from a fresh game... load the results
        if (gameResults != null) {
            showResult(gameResults!!.score)
            subscribeToWait()
        } else {
            // We are coming from an existing game... we'll need to request the score
            if (AppUtility.isNetworkAvailable(context)) {
                // The loader appears on subscribe, and doFinally hides it after success, error or
                // disposal alike.
                DisposableUtils.addDisposable(
                    model.userGameScore(gameId)
                        .doOnSubscribe { loaderNavigation.showLoader() }
                        .doFinally { loaderNavigation.hideLoader() }
                        .subscribe(
                            { response -> handleResponse(response) },
                            { error -> handleError(error) }
                        ),
                    this
                )
            } else {
                // No request is made offline, and only the retry snackbar appears.
                view.showRetrySnackbar(context.getString(R.string.s_pls_chkenternet))
            }
        }
    }

    private fun handleResponse(response: ScoreBoardResponse) {
        // A response without a result shows nothing, yet the wait still starts and later calls
        // onGameStatsClick.
        response.result?.let { result -> showResult(result) }
        subscribeToWait()
    }

    private fun handleError(error: Throwable) {
        Timber.e(error)
        // Falls back to the error's text form if it has no localized message.
        view.showRetrySnackbar(error.localizedMessage ?: error.toString())
    }

    //////////////////////////////////////// Trans Ads
    private fun loadAllianceAd() {
        // The cast yields null rather than throwing when the context is null.
        interstitialAd = TInterstitialAd(context as Activity?, "")
        val requestBody = TAdRequestBody.AdRequestBodyBuild()
            .setAllianceListener(AllianceAdListener())
            .showInterstitialAdByApk(true)
            .build()
        interstitialAd!!.setRequestBody(requestBody)
        interstitialAd?.loadAd()
    }

    /**
     * Declared inner so that onClosed can reach the presenter's navigateAfterAd.
     */
    inner class AllianceAdListener : TAdAllianceListener() {
        override fun onAllianceError(errorCode: TAdErrorCode) {
            Timber.d("load error : $errorCode")
        }

        override fun onAllianceLoad() {
            Timber.d("ad load")
        }

        override fun onShow() {
            Timber.d("ad show")
        }

        override fun onClicked() {
            Timber.d("ad click")
        }

        /**
         * Like the IronSource close callback, this leads to the screen that navigateAfterAd
         * chooses.
         */
        override fun onClosed() {
            Timber.d("ad close")
            navigateAfterAd()
        }

        override fun onClickIntercept(interceptAdapter: InterceptAdapter) {

        }
    }
}
