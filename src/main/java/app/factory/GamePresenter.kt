/*
 * Drives the home screen from the dashboard call: each resume reloads it, caches the returned game
 * in currentGame, and shows either the running game or a countdown that reloads the dashboard when
 * it ends. The button handlers read currentGame, check sign-in and credits, join or watch through
 * the model, then open the live game through navigation. Socket messages, the online state, and
 * Google and Facebook sign-in results feed back into the view. Every stream error except the
 * Facebook login's ends in logError.
 */
package app.factory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.core2.AnalyticsTracker
import app.core2.SharedPreferencesRepository
import app.core3.ErrorReporter
import app.countries.CountryRepository
import app.dialogs.CurrencyFormatter
import app.dialogs.DateFormatter
import app.navigation.Navigation
import app.playstore.PlayStoreNavigation
import app.rx.addTo
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.lorberix.R
import com.lorberix.models.gameDetailsHome.GameDetailsResponse
import com.lorberix.models.gameDetailsHome.GameDetailsResult
import com.lorberix.models.scarlet.GameStatus
import com.lorberix.models.scarlet.GameStatusRepository
import com.lorberix.models.scarlet.messageType.GameStart
import com.lorberix.models.scarlet.messageType.WsMessage
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import timber.log.Timber

/**
 * Presenter of the home screen: the next live game and the user's counters (from the dashboard
 * call), joining or watching the game, sign-in, rewards and the ways out of home.
 */
class GamePresenter(
    private val model: GameHomePresenter,
    private val dateFormatter: DateFormatter,
    private val analytics: AnalyticsTracker,
    private val errorReporter: ErrorReporter,
    private val gameStatusRepository: GameStatusRepository,
    private val loaderNavigation: LoaderNavigation,
    private val navigation: Navigation,
    private val playStoreNavigation: PlayStoreNavigation,
    private val sharedPreferences: SharedPreferencesRepository,
    private val countriesRepository: CountryRepository,
    view: HomeFragment
) : BasePresenter<HomeFragment>(view) {

    /**
     * Created once per presenter; loginWithFacebook hands it to the model and onActivityResult
     * forwards non-Google results to it, so both must use this same instance.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * The game from the latest dashboard response; every button handler reads it and returns early
     * while it is null.
     */
    private var currentGame: GameDetailsResult? = null
    /**
     * Starts out already disposed so the first dispose in startCountdown or onDestroy has nothing
     * to cancel.
     */
    private var countdownDisposable: Disposable = Disposables.disposed()
    /**
     * Holds the ticker that model.startGameTicker returns on each countdown tick; onDestroy
     * disposes it.
     */
    private var timersDisposable: Disposable = Disposables.disposed()

    /** Text of the practice button. */
    val userId: String get() = model.fetchGameLogoUrl().ifEmpty { context.getString(R.string.play_practice_game) }

    /** Text of the play button. */
    val region: String get() = model.fetchTermsUrl().ifEmpty { context.getString(R.string.play_now) }

    /** Placement of the home banner. */
    val language: String get() = model.fetchLiveChatUrl()

    /** Sign of the user's currency. */
    val currencyCode: String get() = model.currencySign()

    /** Largest discount of the credit bundles, in percent. */
    val maxEntries: Int get() = model.fetchMaxRoundCount()

    /** Whether cash prizes show in the user's local currency. */
    val isUserVerified: Boolean get() = model.fetchIsGameSoundEnabled()

    /**
     * The ad and connection setup runs once per presenter, before the socket and online streams
     * are subscribed.
     */
    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // Initialised before the banner and rewarded-video checks below.
        model.initIronSource()
        if (model.fetchIsDisplayAds()) {
            view.showBanner()
            view.initBannerAd()
        }
        // The discount view is shown only when reward ads are enabled.
        if (model.isRewardAdEnabled()) view.showDiscount()
        // The live connection is started before gameMessages is subscribed on the next line.
        model.initLiveConnection()
        model.gameMessages().subscribe({ onGameMessage(it) }, { logError(it) }).addTo(this)
        // Only a false value changes the view; coming back online does nothing here and the next
        // dashboard load refreshes the screen.
        model.getOnline().subscribe({ online -> if (!online) view.showOfflineState() }, { logError(it) }).addTo(this)
        // background uploads: stored live game answers, practice games and unconsumed purchases
        model.scheduleGamePlayRetry()
        model.clearGamePlayInfo()
        model.checkPurchase()
    }

    /**
     * Runs on every resume, so returning from a game, the shop or settings always reloads the
     * dashboard.
     */
    override fun onResume() {
        // back from a game: the dashboard replaces the game's loading animation
        view.hideLoading()
        loadDashboard()
    }

    /**
     * Both disposables are released here as well as being registered with addTo, and the ad views
     * are torn down before the base presenter's own cleanup.
     */
    override fun onDestroy() {
        countdownDisposable.dispose()
        timersDisposable.dispose()
        view.destroyBanner()
        view.destroyRewardedVideo()
        super.onDestroy()
    }

    /**
     * Splits results by request code: the Google sign-in code is read here, and every other code
     * goes to the Facebook callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; a non-null
                // account is passed on to the view.
                GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                    ?.let { view.signInWithGoogle(it) }
            } catch (e: ApiException) {
                // A failed Google sign-in shows only a snackbar; it is not sent to the error
                // reporter.
                view.showErrorSnackbar(e.localizedMessage.orEmpty())
            }
        } else {
            // Lets the Facebook SDK finish the login that loginWithFacebook started with this
            // callbackManager.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The game alarm and other launches of an open home screen refresh the dashboard. */
    fun handleOpenIntent(intent: Intent?) = loadDashboard()

    /**
     * The loader is shown on subscribe and hidden in doFinally, so it also goes away on error or
     * disposal.
     */
    private fun loadDashboard() {
        model.getGamesDetails()
            .doOnSubscribe { loaderNavigation.showLoader() }
            .doFinally { loaderNavigation.hideLoader() }
            .subscribe({ showDashboard(it) }, { logError(it) }).addTo(this)
    }

    /**
     * Updates the user header first, then either the empty state or the game card with its
     * countdown or live state.
     */
    private fun showDashboard(response: GameDetailsResponse) {
        response.userInfo?.let { userInfo ->
            model.saveUserProfile(userInfo)
            // The server name wins; the stored user name is used only when the response has none.
            view.setUserName(userInfo.name ?: sharedPreferences.userName)
            // The image and counters are read from shared preferences, not from userInfo, after
            // the profile has been saved.
            view.setUserImage(sharedPreferences.profilePic, sharedPreferences.userName)
            view.setUserStats(sharedPreferences.totalPoints, sharedPreferences.totalCredits, sharedPreferences.totalDashes)
        }
        val game = response.result
        // currentGame is replaced even when the response has no game, so the handlers stop acting
        // on an older game.
        currentGame = game
        if (game?.gameId == null) {
            view.showNoGameFound()
            showFirstLaunchMessage("")
            return
        }
        view.showPlayerName(game.gameName.orEmpty())
        // For example, minCredit 5 gives credit_required formatted with 5, and minCredit 0 gives
        // entry_free.
        view.setEntryCost(if (game.minCredit > 0) context.getString(R.string.credit_required, game.minCredit) else context.getString(R.string.entry_free))
        // A missing prize counts as 0.0 and a missing country code as an empty code.
        val prize = model.amountWithCountry(game, game.gamePrize ?: 0.0, game.countryCode.orEmpty())
        if (game.isInProgress()) {
            view.showGameInProgress()
            view.showGameResult(game, prize)
        } else {
            view.showGameTime(game, prize)
            // The remaining time is the game timestamp minus the server's current time, both in
            // milliseconds.
            startCountdown(game.gameTimestampLong!! - game.currentTime)
            // The invite message gets the formatted start time of the game.
            showFirstLaunchMessage(dateFormatter.format(context, game.gameTimestampLong!!))
        }
        // Checked after both branches, so a joined game shows as subscribed whether it is running
        // or still counting down.
        if (game.hasJoined()) view.showAlreadySubscribed()
    }

    private fun showFirstLaunchMessage(gameTime: String) {
        // Shown only when the invite flag is on and the user is not VIP.
        if (model.fetchIsInviteEnabled() && !model.isVip()) {
            view.showGameStartMessage(model.fetchAdUnitId(), model.fetchInviteMessage(), R.drawable.ic_launcher_round, gameTime)
        }
    }

    /** Counts down to the start; the alarm wakes the screen 15 s before it. */
    private fun startCountdown(millisLeft: Long) {
        // Cancels any earlier countdown so a reloaded dashboard never runs two at once; this
        // happens even when the new time has already passed.
        countdownDisposable.dispose()
        // With no time left, no alarm is scheduled and no countdown starts.
        if (millisLeft <= 0) return
        view.scheduleGameAlarm(millisLeft)
        // Integer division drops the remainder, so 90,500 ms gives 90 seconds.
        val seconds = millisLeft / 1000
        countdownDisposable = model.countdownTimer(seconds)
            .doOnComplete {
                // When the countdown finishes, the view is reset and the dashboard reloaded, which
                // shows the game's new state from the server.
                view.resetCountdown()
                loadDashboard()
            }
            .subscribe({ tick ->
                val left = seconds - tick
                // left is the seconds value minus the tick number; for example, with 90 seconds
                // tick 0 shows 90 and tick 30 shows 60.
                view.updateCountdown(left, false)
                // Rechecked each tick because onPlayClicked can mark currentGame as joined while
                // the countdown runs.
                if (currentGame?.hasJoined() == true) view.showAlreadySubscribed()
                timersDisposable = model.startGameTicker(left)
            }, { logError(it) })
            .addTo(this)
    }

    /**
     * GameStart is the only message type acted on here.
     */
    private fun onGameMessage(message: WsMessage) {
        if (message is GameStart) {
            // Marks the app-wide game status before any animation, whether or not this user
            // joined.
            gameStatusRepository.updateGameStatus(GameStatus.GAME)
            if (currentGame?.hasJoined() == true) view.playCompletionAnimation(true)
        }
    }

    /** Opens the live game, as a player or as a guest. */
    fun onGameEntered(isLoggedIn: Boolean) {
        // The prize is recomputed from the cached game in the same way showDashboard computes it.
        val game = currentGame ?: return
        val prize = model.amountWithCountry(game, game.gamePrize ?: 0.0, game.countryCode.orEmpty())
        // The first argument is true for a guest, so a logged-out user opens the game as a
        // watcher.
        navigation.openPlayGame(!isLoggedIn, game.gameId!!, prize, game.prizeType, game.dashesToUse).start()
    }

    /**
     * The order of checks matters: no game or no sign-in stops here, a joined game is entered or
     * acknowledged, and only then are credits checked and the join call made.
     */
    fun onPlayClicked() {
        val game = currentGame ?: return
        if (!view.checkSignIn()) return
        when {
            // A joined game that is already running is entered directly as a player.
            game.hasJoined() && game.isInProgress() -> onGameEntered(true)
            // A joined game that has not started yet only shows the joined message.
            game.hasJoined() -> view.showJoinedGameMessage()
            (sharedPreferences.totalCredits.toDoubleOrNull() ?: 0.0) < game.minCredit ->
                view.showNotEnoughCreditsDialog(game.minCredit)
            else -> model.getPlayGame(game.gameId!!)
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe({ play ->
                    play.result?.credit_left?.let { sharedPreferences.totalCredits = it }
                    // Updates the cached game in place, with no dashboard reload, then enters the
                    // game or shows the joined message depending on whether it is running.
                    game.creditExists = 1
                    if (game.isInProgress()) onGameEntered(true) else view.showJoinedGameMessage()
                }, { logError(it) }).addTo(this)
        }
    }

    /**
     * Registers the user as a guest watcher, then opens the game as a guest; no sign-in or credit
     * check is made.
     */
    fun onWatchClicked() {
        val game = currentGame ?: return
        model.getWatchAsGuest(game.gameId!!)
            .doOnSubscribe { loaderNavigation.showLoader() }
            .doFinally { loaderNavigation.hideLoader() }
            .subscribe({ onGameEntered(false) }, { logError(it) }).addTo(this)
    }

    /**
     * Null token or email are sent as empty strings; on success analytics gets the stored user id,
     * and the dashboard reloads to show the signed-in user.
     */
    fun signInWithFirebase(token: String?, email: String?) {
        model.fetchUserProfile(token.orEmpty(), email.orEmpty())
            .doOnSubscribe { loaderNavigation.showLoader() }
            .doFinally { loaderNavigation.hideLoader() }
            .subscribe({ profile ->
                analytics.setUserId(sharedPreferences.userId)
                loadDashboard()
            }, { logError(it) }).addTo(this)
    }

    /**
     * The presenter's context must be an Activity for the Facebook login.
     */
    fun loginWithFacebook() {
        model.loginFacebook(callbackManager, context as Activity)
            .subscribe({ view.signInWithFacebook(it.accessToken) }, { view.showFacebookFailedSnackbar() })
            .addTo(this)
    }

    /** Claims the starter credits, then shows the new counters. */
    fun fetchUserReward() {
        // Reloads the dashboard once the model's call succeeds, so the header shows the new
        // counters.
        model.getUserProfile().subscribe({ loadDashboard() }, { logError(it) }).addTo(this)
    }

    /**
     * Uses only the first rate in the map; for example, a prize of 100 with a rate of 0.5 shows 50
     * in the local format.
     */
    fun showPrizeInLocalCurrency(context: Context, prize: Double, code: String) {
        model.fetchGameCurrencyRates(code)
            .subscribe({ rates ->
                view.setAmount(CurrencyFormatter.format(context, prize * rates.values.first()))
            }, { logError(it) }).addTo(this)
    }

    /** Agents get the ambassador button. */
    fun hasPendingPrize(): Boolean = model.isGuest()

    /**
     * The three trailing flags are always false from here.
     */
    fun showRewardOptions() = view.showRewardVideoDialog(
        model.fetchHelpUrl(), model.fetchShareMessage(), model.fetchAppStoreUrl(),
        false, false, false
    )

    fun showRewardedVideo() = view.loadRewardedAd()

    /** After a rewarded video: the credits it earned. */
    fun showTranssionPromo() = view.showFreeEarningsDialog(
        model.fetchTutorialUrl(), model.fetchPaymentUrl(), model.fetchFaqUrl(), false
    )

    /** The invitation to the other game, once. */
    fun showHyperPopup() {
        // Shown only when the leaderboard flag is on and the tutorial is not due.
        if (model.fetchIsLeaderboardEnabled() && !model.isShowTutorial()) {
            view.showInviteMessage(model.fetchSupportPhone(), model.fetchReferralCode(), R.drawable.ic_launcher_round)
        }
    }

    fun resetSession() = model.saveHasPlayedFirstGame()

    fun openPlayStore() = playStoreNavigation.open(context)

    /**
     * These entry points build a navigation and start it at once; openRewardsPage and
     * openRewardsList lead to the same screen, as do the two credits-shop handlers.
     */
    fun onInfoClicked() = navigation.openPlayDemo().start()

    fun openRewardsPage() = navigation.openLeaderBoard().start()

    fun openRewardsList() = navigation.openLeaderBoard().start()

    fun openProfile() = navigation.openSettings().start()

    fun openHelpPage() = navigation.openProfile().start()

    fun openWallet() = navigation.openCountrySelect().start()

    fun onInviteClicked() = navigation.openMelraVex().start()

    fun onBuyCreditsClicked() = navigation.openCreditsShop(false).start()

    fun onMoreCreditsClicked() = navigation.openCreditsShop(false).start()

    fun openDashStore() = navigation.openBuyDashes(false).start()

    /**
     * Every error goes to the log, to the error reporter and to the user as a snackbar with its
     * message, or an empty one when it has none.
     */
    private fun logError(error: Throwable) {
        Timber.e(error)
        errorReporter.logException(error)
        view.showErrorSnackbar(error.localizedMessage.orEmpty())
    }

    companion object {
        /** The request code HomeFragment starts Google sign-in with. */
        private const val GOOGLE_SIGN_IN_REQUEST_CODE = 2001
    }
}
