/*
 * Runs one quiz game screen. It reads the launch extras, subscribes to game messages and
 * connection state from the model, and turns each message into view updates, countdown timers and
 * analytics events. A RoundStart message resets the per-round flags and starts a countdown. When
 * the countdown ends, or a RoundInfo message arrives, answering is locked. A RoundCalculated
 * message shows vote percentages and may deduct a dash. Non-demo games collect answers and
 * connection drops, then serialize them with Moshi on GameEnd. Fields such as currentRound,
 * canAnswer, roundStarted and selectedOption are shared by these handlers, so correct behaviour
 * depends on messages arriving round by round.
 */
package app.playgame

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsEvents
import app.base.BasePresenter
import app.core2.AnalyticsTracker
import app.core2.SharedPreferencesRepository
import app.core3.ErrorReporter
import app.countries.CountryRepository
import app.credits.CreditsManager
import app.dialogs.AppUtility
import app.dialogs.CurrencyFormatter
import app.game.TickerSoundUseCase
import logging.ErrorLogger
import app.navigation.Navigation
import io.reactivex.disposables.Disposables as DisposableFactory
import app.rx.DisposableUtils
import com.lorberix.BuildConfig
import com.lorberix.R
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.playgame.GamePlayAnswer
import com.lorberix.models.playgame.GamePlayConnection
import com.lorberix.models.playgame.GamePlayData
import com.lorberix.models.pointsconfiguration.PointConfigResult
import com.lorberix.models.scarlet.messageType.GameEnd
import com.lorberix.models.scarlet.messageType.GameResults
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.models.scarlet.messageType.NoGame
import com.lorberix.models.scarlet.messageType.RoundCalculated
import com.lorberix.models.scarlet.messageType.RoundCalculatedData
import com.lorberix.models.scarlet.messageType.RoundInfo
import com.lorberix.models.scarlet.messageType.RoundStart
import com.lorberix.models.scarlet.messageType.RoundStartData
import com.lorberix.models.scarlet.messageType.RoundStartQuestion
import com.lorberix.models.scarlet.messageType.UserNotSubscribe
import com.lorberix.models.scarlet.messageType.WsMessage
import com.lorberix.ui.application.LorbeRixApplication
import com.lorberix.ui.playgame.PlayGameOption
import com.ironsource.mediationsdk.IronSource
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class PlayGamePresenter(
    private val model: PlayGameModel,
    private val navigation: Navigation,
    private val analyticsRepository: AnalyticsTracker,
    private val webSocketLog: ErrorReporter,
    private val tickerSoundUseCase: TickerSoundUseCase,
    private val sharedPreferences: SharedPreferencesRepository,
    private val countriesRepository: CountryRepository,
    view: PlayGameView
) : BasePresenter<PlayGameView>(view) {

    /**
     * Makes beginQuestion act at most once per round; showRoundStart clears it again.
     */
    private var roundStarted = false
    private var gamePlayData: GamePlayData? = null
    /**
     * Stays null in demo games, so every `answers?.add` and `connections?.add` call is skipped;
     * the lists are created only in the non-demo branch of readBundle.
     */
    private var answers: MutableList<GamePlayAnswer>? = null
    private var connections: MutableList<GamePlayConnection>? = null
    private var prizeType: String? = null

    private var isResumed = false
    /**
     * Read from the launch bundle; once dashesUsed reaches this count, dashLimitReached blocks any
     * further deduction.
     */
    private var dashesToUse = 0
    private var demoMode = false
    private var gameEnded = false
    private var guestMode = false
    private var loadStartTime = 0L
    private var roundStartTime = 0L
    private var answerStartTime = 0L
    private var dashesLeft = 0
    private var dashesUsed = 0
    private var dashLimitReached = false
    /**
     * "-1" means no game id; analytics calls check against it, and onGameResults then goes home
     * instead of to a scoreboard.
     */
    private var gameId = "-1"

    /**
     * Placeholder until the first RoundStart arrives; recordAnswer compares against it to reject
     * selections made before any round exists.
     */
    private var currentRound: RoundStartData = DEFAULT_ROUND_START
    /**
     * Set true at each round start. onOptionSelected always clears it, and showRoundResults clears
     * it when the user never answered.
     */
    private var canAnswer = true
    private var selectedOption: PlayGameOption = PlayGameOption.OPTION_NONE
    /**
     * Starts already disposed, so the dispose() in startTimer and on back press is a no-op before
     * any timer has run.
     */
    private var timerDisposable = DisposableFactory.disposed()
    private var tickerDisposable = DisposableFactory.disposed()

    private val gameKey = model.getRemoteConfigValue()
    private val moshi = Moshi.Builder().build()

    fun showDashPrompt() {
        // Needs both loaded remote config and a network connection; the build flavor then picks
        // which ad view to show.
        if (model.isRemoteConfigLoaded() && AppUtility.isNetworkAvailable(context)) {
            when (BuildConfig.FLAVOR) {
                "default" -> view.showBannerLayout()
                "transsion" -> view.showAdView()
            }
        }
    }

    fun showPrize(prize: AmountWithCountry) {
        val stockCountry = countriesRepository.getCountryByCurrency(prize.country.currencyCode)
        // Converts only when the prize country differs from the user's country and a rate is
        // stored. For example, a stored rate "2.5" and a prize of 10 give 25.0 in the user's
        // currency.
        if (stockCountry.countryCode != sharedPreferences.userCountryCode
            && sharedPreferences.gamePrizeLocalCurrencyRate.isNotEmpty()) {
            val localPrice: Double = sharedPreferences.gamePrizeLocalCurrencyRate.toDouble() * prize.prize
            val localizedPrize = countriesRepository.toAmountWithCountry(localPrice, sharedPreferences.userCountryCode)
            view.setPrizeAmount(CurrencyFormatter.format(localizedPrize, context))
        } else {
            view.setPrizeAmount(CurrencyFormatter.format(prize, context))
        }
    }

    val isDemoGame : Boolean
        get() = demoMode

    fun isFeatureEnabled() : Boolean = model.isRemoteConfigEnabled()

    fun getGameKey() : String = gameKey

    /**
     * Deducts nothing for guests, demo games or once the limit is hit, yet still saves the counter
     * at the end of every call.
     */
    private fun deductDash() {
        if (!guestMode && !demoMode && !dashLimitReached) {
            if (dashesLeft > 0) {
                dashesLeft--
                dashesUsed++
                if (dashesLeft >= 0) {
                    // With dashesToUse = 2, the second deduction sets dashLimitReached, so a third
                    // wrong or missed answer costs no dash.
                    if (dashesUsed == dashesToUse)
                        dashLimitReached = true

                    view.showMessage(context.getString(R.string.s_dash_deducted))

                    CreditsManager.onDashDeducted()

                    // The server is told about the deduction only while the screen is resumed;
                    // onPause clears isResumed.
                    if (isResumed) {
                        model.sendDashEvent(
                            currentRound.question.questionId,
                            gameId
                        )
                    }
                }
                if (gameId != "-1") {
                    analyticsRepository.logEvent(AnalyticsEvents.dashDeductedEvent) {
                        putString(AnalyticsEvents.questionIdKey, currentRound.question.questionId)
                        putString(AnalyticsEvents.gameIdKey, gameId)
                        putString(AnalyticsEvents.optionSelectedKey, selectedOption.label)
                    }
                }
            }
        }
        model.saveCounter(dashesLeft)
    }

    private fun observeWebSocket() {
        view.showGameLoader()
        loadStartTime = System.currentTimeMillis()
        // Every message goes to handleMessage and stream errors go to webSocketLog; addTo binds
        // the subscription to this presenter.
        val disposable =
            model.observeGameMessages().subscribe({
                handleMessage(it)
            }, webSocketLog::logException)
        DisposableUtils.addTo(disposable, this)
    }

    private fun observeConnection() {
        val disposable =
            model.observeConnection().subscribe {
                onConnectionChanged(it)
            }
        DisposableUtils.addTo(disposable, this)
    }

    private fun handleMessage(message: WsMessage) {
        when (message) {
            is RoundStart       -> {
                view.resetOptions()
                showRoundStart(message.data)
            }
            is RoundInfo        -> {
                // RoundInfo ends the question early: it cancels the countdown and runs the same
                // lock-in step as the timer finishing.
                timerDisposable.dispose()
                beginQuestion()
            }
            is RoundCalculated  -> showRoundResults(message.data)
            is GameResults      -> view.onGameFinished(message.data)
            is GameEnd          -> {
                gameEnded = true

                // Demo games keep no play record, so nothing is saved here.
                if (!demoMode) {
                    gamePlayData = GamePlayData(
                        LorbeRixApplication.getInstance()?.packageManager?.getPackageInfo(
                            LorbeRixApplication.getInstance()?.packageName!!,
                            0
                        )?.versionName,
                        gameId,
                        answers,
                        connections
                    )

                    val jsonAdapter = moshi.adapter(GamePlayData::class.java)
                    // The record holds the app version, game id, answers and connection drops, and
                    // is saved as JSON through the model.
                    model.saveGamePlayData(jsonAdapter.toJson(gamePlayData))
                }
            }
            is NoGame           -> onNoGame()
            is UserNotSubscribe -> navigateHome()
            else -> {}
        }
    }

    private fun readBundle(bundle: Bundle) {
        // game_id is required; `!!` throws if the extra is absent.
        gameId = bundle.getString("game_id")!!
        dashesToUse = bundle.getInt("dashes_to_use")
        demoMode = bundle.getBoolean("demoGame", false)
        // Demo games always show the no-prize label, whatever the extras contain.
        prizeType = if (demoMode) {
            context.getString(R.string.no_prize)
        } else {
            bundle.getString("prize_type")
        }
        if (bundle.getBoolean("guest_mode", false)) {
            guestMode = true
            // Guest mode disables options here, and showRoundStart re-enables them only for
            // non-guests, so guests only watch.
            view.setOptionsEnabled(false)
        }

        view.showPrize(bundle.getParcelable<AmountWithCountry>("gamePrize")!!, prizeType)

        if (demoMode) {
            view.showBackView()

            if (AppUtility.isNetworkAvailable(context)) {

                loadPointsConfig()
                when (BuildConfig.FLAVOR) {
                    "default" -> view.initIronSourceBanner()
                    "transsion" -> view.loadTBannerAd()
                }
            }
        } else {
            // Non-demo games start an empty record and empty lists that handleMessage fills and
            // serializes on GameEnd.
            gamePlayData = GamePlayData(gameId = gameId)
            answers = ArrayList()
            connections = ArrayList()
        }
    }

    private fun loadPointsConfig() {
        val disposable =
            model.fetchPointConfig().subscribe({
                onPointsConfig(it)
            }, {
                handlePointsConfigError(it)
            })
        DisposableUtils.addTo(disposable, this)
    }

    private fun onPointsConfig(result: PointConfigResult) {}

    private fun handlePointsConfigError(throwable: Throwable) {
        ErrorLogger.error(throwable)
        view.showSnackbar(throwable.localizedMessage)
    }

    /**
     * Asks for seconds + 1 ticks, and onTimerTick shows seconds minus the tick, so tick 0 shows
     * the full time and tick equal to seconds shows 0; completion locks the question.
     */
    private fun startTimer(seconds: Int) {
        timerDisposable.dispose()
        val disposable =
            model.countdownTicks(seconds.toLong() + 1).doOnComplete {
                onTimerFinished()
            }.subscribe {
                onTimerTick(seconds, it)
            }
        // Kept so the next round, a RoundInfo message or a back press can cancel this countdown.
        timerDisposable = DisposableUtils.addTo(disposable, this)
    }

    /**
     * Same countdown pattern for the results phase, but completion shows the loader while the next
     * message is awaited.
     */
    private fun startResultTimer(seconds: Int) {
        timerDisposable.dispose()
        val disposable =
            model.countdownTicks(seconds.toLong() + 1).doOnComplete {
                onResultTimerFinished()
            }.subscribe {
                onResultTimerTick(seconds, it)
            }
        timerDisposable = DisposableUtils.addTo(disposable, this)
    }

    private fun onTimerTick(seconds: Int, tick: Long) {
        playTicker(seconds - tick.toInt())
    }

    private fun onTimerFinished() {
        beginQuestion()
    }

    private fun onResultTimerTick(seconds: Int, tick: Long) {
        view.updateProgress(seconds - tick.toInt())
    }

    private fun onResultTimerFinished() {
        view.showGameLoader()
    }

    private fun playTicker(seconds: Int) {
        view.updateProgress(seconds)

        // The use case decides from the remaining seconds and the current ticker subscription
        // whether to start a sound countdown; a started one replaces tickerDisposable.
        if (tickerSoundUseCase.shouldTick(seconds, 15, 0, tickerDisposable)) {
            val disposable =
                tickerSoundUseCase.countdown(seconds).subscribe()
            tickerDisposable = DisposableUtils.addTo(disposable, this)
        }
    }

    /**
     * Locks the round and shows the fun fact. If the user has not answered (canAnswer still true),
     * the round counts as missed: a dash is deducted and, for non-guests, a "Question missed"
     * entry is recorded.
     */
    private fun beginQuestion() {
        if (!roundStarted) {
            roundStarted = true
            view.setOptionsEnabled(false)
            view.showFunFacts(currentRound.question.funFact, demoMode)
            answerStartTime = System.currentTimeMillis()
            if (canAnswer) {
                selectedOption = PlayGameOption.OPTION_NONE
                deductDash()

                if (!guestMode) {
                    view.showMissedQuestion()
                    answers?.add(
                        GamePlayAnswer(
                            currentRound.question.questionId,
                            comment = "Question missed"
                        )
                    )
                }
            }
        }
    }

    private fun recordAnswer(index: Int) {
        // Ignores selections before the first round and indexes outside the current answer list,
        // so the lookup below cannot go out of bounds.
        if (currentRound != DEFAULT_ROUND_START && index >= 0 && currentRound.question.answers.size > index) {
            model.submitRoundStartAnswer(currentRound.question.answers[index])
            answers?.add(
                GamePlayAnswer(
                    currentRound.question.questionId,
                    currentRound.question.answers[index].answerId
                )
            )
        }
    }

    /**
     * Round flags are reset before the timer starts so that beginQuestion can run for this round.
     */
    private fun showRoundStart(roundStart: RoundStartData) {
        roundStarted = false
        currentRound = roundStart
        canAnswer = true
        view.dismissDialog()
        view.showProgress()

        ErrorLogger.tag("Fake Game log").log("ShowStartRound")
        view.setTotalTime(roundStart.timeLeft)
        startTimer(roundStart.timeLeft)
        view.setQuestionProgress(roundStart.question.questionNo, roundStart.questionsAmount)
        view.setQuestionText(roundStart.question.question)
        if (!guestMode) {
            view.setOptionsEnabled(true)
        }
        view.setAnswers(roundStart.question.answers.map {
            it.answer
        })
        // loadStartTime is set once when the message subscription starts, so every round measures
        // from that same moment.
        if (gameId != "-1") {
            analyticsRepository.logGameEvent(
                AnalyticsEvents.preGameLoadingTimeKey,
                gameId,
                loadStartTime
            )
        }
        roundStartTime = System.currentTimeMillis()
    }

    private fun showRoundResults(data: RoundCalculatedData) {
        view.resetOptions()
        if (gameId != "-1") {
            analyticsRepository.logGameEvent(
                AnalyticsEvents.afterQuestionLoadingTimeKey,
                gameId,
                answerStartTime
            )
        }
        startResultTimer(data.timeLeft)
        view.dismissDialog()
        view.setOptionsEnabled(false)
        view.setQuestionProgress(data.results.number, data.questionsAmount)
        view.setQuestionText(data.results.question)
        view.setAnswers(data.results.answers.map {
            it.answer
        })
        // Sums all votes so that each answer's share can be computed below.
        var votes = 0

        for (roundResults in data.results.answers) votes += roundResults.total

        var i = 0
        for (roundResults in data.results.answers) {
            // Integer percent: totals 3 and 1 give votes 4, so 300 / 4 = 75 and 100 / 4 = 25. Zero
            // votes gives 0 instead of dividing by zero.
            val percent =
                if (votes == 0) 0 else (100f * roundResults.total).toInt() / votes
            // The option's dashCount serves as its answer index and is compared with the loop
            // position i.
            val selected = selectedOption.dashCount == i
            val correct = roundResults.correct == 1
            view.showAnswerResult(correct, selected, percent, i++)
            // A wrong selected answer costs a dash. If the user never answered, canAnswer is still
            // true, so the first unselected answer shows the missed view once and clears the flag.
            if (!correct && selected) {
                deductDash()
                view.showCorrectAnswerBar()
            } else if (correct && selected) {
                view.showCorrectAnswerView()
            } else {
                if (canAnswer) {
                    canAnswer = false
                    view.showMissedQuestion()
                }
            }
        }

        view.hideBannerLayout()
        view.hideAdView()
    }

    /**
     * Logs time to answer measured from roundStartTime, tagged with the chosen option's label.
     */
    private fun logGameTimeEvent() {

        if (gameId != "-1") {
            analyticsRepository.logGameEvent(
                AnalyticsEvents.answeringQuestionTimeKey,
                gameId,
                roundStartTime,
                AnalyticsEvents.timeToAnswerMillisKey
            ) {
                putString(
                    AnalyticsEvents.optionSelectedKey,
                    selectedOption.label
                )
            }
        }
    }

    private fun stopSession() {
        model.disposeAll()
    }

    fun onGameResults(data: GameResultsData) {
        view.hideBannerLayout()
        view.hideAdView()
        view.destroyIronSourceBanner()

        // Without a game id the user goes home. Otherwise guests get stats, demo games get the
        // demo scoreboard and all other games get the normal scoreboard.
        if (gameId != "-1") {

            analyticsRepository.logEvent(AnalyticsEvents.userFinishedPlayingEvent) {
                putString(AnalyticsEvents.gameIdKey, gameId)
            }

            if (guestMode) {
                navigation.openGameStats(gameId, data, prizeType).start()
            } else if (demoMode) {
                navigation.openDemoGameScoreboard(gameId, data, demoMode, prizeType).start()
            } else {
                navigation.openScoreBoard(gameId, data, prizeType).start()
            }
        } else {
            navigation.openHome(null).start()
        }
    }

    private fun onNoGame() {
        // Clears the stored game status before leaving so home does not treat a game as still
        // running.
        model.resetGameStatus()
        navigateHome()
    }

    private fun navigateHome() {
        navigation.openHome(null).start()
    }

    /**
     * Only drops are recorded, stamped with local time; in demo games connections is null, so
     * nothing is kept.
     */
    private fun onConnectionChanged(connected: Boolean) {
        if (!connected) {
            val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss",
                Locale.getDefault()
            )
            connections?.add(GamePlayConnection(simpleDateFormat.format(Date()), "Connection lost"))
        } else {
            view.dismissSnackbar()
        }
    }

    /**
     * canAnswer is cleared in both branches, so only the first selection in a round is recorded
     * and later taps only show the locked message.
     */
    fun onOptionSelected(option: PlayGameOption) {
        if (canAnswer) {
            selectedOption = option
            view.highlightOption(selectedOption.dashCount)
            recordAnswer(selectedOption.dashCount)
            view.showToastMessage(context.getString(R.string.s_yr_answerlocked))
            logGameTimeEvent()
        } else {
            view.showToastMessage(context.getString(R.string.s_answerlocked))
        }
        canAnswer = false
    }

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // readBundle runs first so that gameId and the mode flags are set before any message is
        // handled.
        readBundle(intentBundle)
        observeWebSocket()
        observeConnection()
        // If the stored value is not a number, dashesLeft stays 0, and deductDash then never
        // deducts.
        try {
            dashesLeft = Integer.parseInt(model.getStoredValue())
        } catch (e: NumberFormatException) {
            ErrorLogger.error(e)
        }
    }

    override fun onBackPressed(): Boolean {
        // A live game blocks back with a message. A running demo game tears down ads, session and
        // timers, then finishes. After the game has ended, false leaves back handling to the
        // caller.
        if (!gameEnded && !demoMode) {
            view.showMessage(context.getString(R.string.s_game_progress))
            return true
        } else if (demoMode && !gameEnded) {
            view.destroyIronSourceBanner()
            stopSession()
            timerDisposable.dispose()
            tickerDisposable.dispose()
            navigation.finish()
            return true
        }
        return false
    }

    /**
     * The tick sound stops on pause, and clearing isResumed suppresses dash events to the server.
     */
    override fun onPause() {
        super.onPause()
        tickerDisposable.dispose()
        // Assumes the presenter's context is an Activity; the cast throws otherwise.
        IronSource.onPause(context as Activity)
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(context as Activity)
        isResumed = true
    }

    companion object {
        /**
         * Sentinel round with no answers, compared by equality in recordAnswer.
         */
        private val DEFAULT_ROUND_START = RoundStartData(
            RoundStartQuestion(
                answers = emptyList()
            )
        )
    }
}
