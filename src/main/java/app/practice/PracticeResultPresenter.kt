/*
 * Presenter for the practice result screen: it reads the game id and optional parcelled results
 * from the intent, shows the score from those results or from a score-board fetch, submits the
 * signed result or gives it to the model when offline, and loads an IronSource interstitial. Back
 * presses go through onRewardResult, which schedules the ad, and closing the ad leads to
 * showRewardDialog. The fields earnedPoints, multiplier, operationId and isRewardGranted carry
 * state across these steps, and a granted reward's multiplied score is submitted from onResume.
 */
package app.practice

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.credits.CreditsManager
import app.practice.ScoreBoardView as PracticeResultView
import app.data.GameItem
import app.dialogs.SnackbarHelper
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.core2.SharedPreferencesRepository
import app.rx.DisposableUtils
import com.lorberix.R
import com.lorberix.models.ResultResponseBean
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.models.scoreboard.ScoreBoardResult
import com.lorberix.models.submitpracticegame.SubmitPracticeGameResults
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import timber.log.Timber

class PracticeResultPresenter(
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
    private val model: DemoGameScoreBoardModel,
    private val sharedPreferences: SharedPreferencesRepository,
    view: PracticeResultView
) : BasePresenter<PracticeResultView>(view), InterstitialListener {

    /**
     * Milliseconds at construction, so every request and signature from one presenter shares the
     * same session id.
     */
    private val sessionId = System.currentTimeMillis().toString()
    private lateinit var gameId: String
    private var gameResults: GameResultsData? = null
    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // The !! throws if the id is absent; gameId is later used by getScoreBoard and converted
        // with toLong for the offline GameItem.
        gameId = intentBundle.getString("game_id")!!
        val isDemoGame = intentBundle.getBoolean("demoGame", false)
        gameResults = intentBundle.getParcelable("game_results")
        val prizeType = intentBundle.getString("prize_type")!!
        // Must run after gameResults is assigned, because loadResult chooses between the parcelled
        // results and a network fetch.
        loadResult()

        // Any exception from the ad SDK is caught here so the score text below is still set.
        try {
            loadInterstitialAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The multiplier is kept for showRewardDialog; without a practice config the text shows
        // multiplier 0, and a config lacking a multiplier throws on the !!.
        sharedPreferences.getPointsConfig()?.practice?.let {
            multiplier = it.multiplier!!
            view.setScoreText(model.thirdConfigValue, multiplier)
        } ?: run {
            view.setScoreText(model.thirdConfigValue, 0)
        }
    }

    /**
     * Back counts as declining the reward, and returning true consumes the press.
     */
    override fun onBackPressed(): Boolean {
        onRewardResult(false)
        return true
    }

     override fun onPause() {
        super.onPause()
        // The cast throws if the context is not an Activity; the same holds for onResume and
        // onInterstitialAdClosed.
        IronSource.onPause(context as Activity)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(context as Activity)
        // Retries the multiplied-score submission after the ad flow returns, or after a failed
        // attempt cleared the flag.
        if (isRewardGranted && !isMultipliedScoreSubmitted) submitMultipliedScore()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this presenter so later ad callbacks no longer reach a destroyed screen.
        IronSource.setInterstitialListener(null)
    }

    companion object {
        private const val GAME_MODE = "practice"
    }

    private var earnedPoints: Int = 0
    private var multiplier: Int = 0
    private var operationId: Int = 0
    private var isRewardGranted = false
    /**
     * Set before the multiplied request starts and cleared on its error, so repeated resumes do
     * not send it twice while one is in flight.
     */
    private var isMultipliedScoreSubmitted = false
    private var lastClickTime: Long = 0

    private fun closeScreenOnUi(){
        navigation.finish()
    }

    private fun multiply(a: Int, b: Int): Int {
        return a * b
    }

    private fun loadInterstitialAd() {
        IronSource.loadInterstitial()
        IronSource.setInterstitialListener(this)
    }

    private fun showInterstitialAd() {
        // If a placement name is configured it is passed to showInterstitial. When no ad is shown,
        // a granted reward only gets a toast and the screen stays, since the reward dialog is
        // opened only from onInterstitialAdClosed; without a reward the screen closes.
        if (model.isFeatureEnabled && IronSource.isInterstitialReady()) {
            try {
                if (model.remoteConfigText.isNotEmpty()) {
                    IronSource.showInterstitial(model.remoteConfigText)
                } else {
                    IronSource.showInterstitial()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (isRewardGranted) {
                view.showToast(context.getString(R.string.no_ads_available))
            } else {
                goBack()
            }
        }
    }

    private fun showRewardDialog() {
        if (isRewardGranted) {
            // For example, 30 earned points with multiplier 2 give 60, which is recorded through
            // CreditsManager before the dialog shows it.
            val totalPoints = multiply(earnedPoints, multiplier)

            CreditsManager.recordPoints(totalPoints, "Rewarded Video")

            view.showEarnPointsDialog(
                model.firstConfigValue,
                model.secondConfigValue,
                context.getString(R.string.play_again),
                totalPoints
            )
        } else {
            goBack()
        }
    }

    // Hash over the session id, the parsed score values and the salt
    private fun buildScoreSignature(result: ScoreBoardResult): String {
        // Fields are concatenated as session id, total, correct, then salt, so 10 questions with 7
        // correct append "107" after the session id; changing the order changes every hash.
        val timestamp = sessionId
        val correctAnswers = result.correctCount.toInt()
        val totalQuestions = result.totalQuestions.toInt()
        val secretKey = "SIGNATURE_SALT_PLACEHOLDER"

        val signatureString =
            "$timestamp$totalQuestions$correctAnswers$secretKey"

        return SnackbarHelper.hash(signatureString).toString()
    }


    // Hash over the session id, user, operation, earned points and the salt
    private fun buildPracticeSignature(): String {
        // operationId comes from the first submit's response, so it is still 0 if that response
        // has not arrived.
        val timestamp = sessionId
        val userId = sharedPreferences.userId
        val secretKey = "SIGNATURE_SALT_PLACEHOLDER"

        val opId = operationId

        val signatureString =
            "$timestamp$userId$opId$earnedPoints$secretKey"

        return SnackbarHelper.hash(signatureString).toString()
    }


    /**
     * Fills the result UI, computes points from the practice config, then submits online or stores
     * offline, both with the same signature.
     */
    private fun submitGameResult(result: ScoreBoardResult) {
        view.setScorePercentage(result.scorePercentage)
        view.showResult(result.correctCount, result.totalQuestions)
        view.showResultContainer()
        ActivityHelper.onResultShown(context)
        view.showPlayAgainButton()

        sharedPreferences.isAfterGame = true
        val isAllCorrect = result.correctCount == result.totalQuestions

        // earnedPoints is set only when a practice config exists; otherwise it stays 0, which
        // later blocks the multiplied submission and makes onRewardResult show an error toast.
        if (sharedPreferences.getPointsConfig()?.practice != null) {
            val totalPoints = SnackbarHelper.calculatePoints(
                isAllCorrect,
                sharedPreferences.getPointsConfig()?.practice!!.correctAnswer!!,
                sharedPreferences.getPointsConfig()?.practice!!.participation!!,
                sharedPreferences.getPointsConfig()?.practice!!.booster!!,
                result.correctCount.toInt()
            )
            view.setTotalPoints(totalPoints)
            earnedPoints = totalPoints
        } else {
            view.setTotalPoints(0)
        }

        val signature = buildScoreSignature(result)

        if (SnackbarHelper.isNetworkAvailable(context)) {
            val disposable = model.submitPracticeGameResult(
                result.correctCount.toInt(),
                result.totalQuestions.toInt(),
                sessionId,
                signature
            ).subscribe(
                { handlePracticeSubmitted(it) },
                { handlePracticeError(it) }
            )

            // Registered under this presenter so the subscription can be disposed with it.
            DisposableUtils.addDisposable(disposable, this)

        } else {
            // No connection: the result goes to the model as a game item
            model.saveUserInfo(
                GameItem(
                    0,
                    sharedPreferences.userId,
                    gameId.toLong(),
                    result.correctCount.toInt(),
                    result.totalQuestions.toInt(),
                    sessionId,
                    signature
                )
            )
        }
    }
    private fun handlePracticeSubmitted(response: SubmitPracticeGameResults) {
        // Stored for buildPracticeSignature and the multiplied submission; the points the response
        // reports are recorded separately from the locally computed earnedPoints.
        operationId = response.operationId

        CreditsManager.recordPoints(
            response.pointsEarned,
            "Practice Game"
        )
    }

    private fun handlePracticeError(throwable: Throwable) {
        Timber.e(throwable)
        view.showRetrySnackbar(throwable.message)
    }

    private fun submitMultipliedScore() {
        if (SnackbarHelper.isNetworkAvailable(context)) {
            // With zero points nothing is sent and the flag stays false.
            if (earnedPoints > 0) {

                val signature = buildPracticeSignature()
                isMultipliedScoreSubmitted = true

                val disposable = model.submitPracticeGameMultipliedResult(
                    sessionId,
                    earnedPoints,
                    true,
                    GAME_MODE,
                    operationId,
                    signature
                )
                    .subscribe(
                        { onSubmitSuccess(it) },
                        { handleMultipliedError(it) }
                    )

                DisposableUtils.addDisposable(disposable, this)
            }

        }else{
            // Offline leaves isMultipliedScoreSubmitted false, so the next onResume tries again.
            view.showRetrySnackbar(context.getString(R.string.s_pls_chkenternet))
        }
    }

    private fun onSubmitSuccess(response: ResultResponseBean<Any>) {
    }

    private fun handleMultipliedError(throwable: Throwable) {
        // Cleared so the next onResume retries the submission.
        isMultipliedScoreSubmitted = false
        Timber.e(throwable)
        view.showRetrySnackbar(throwable.message)
    }

    fun loadResult(){
        // Parcelled results take priority and skip the network; a fetched response without a
        // result is ignored.
        gameResults?.let {
            submitGameResult(it.score)
        } ?: if (SnackbarHelper.isNetworkAvailable(context)) {

            val disposable = model.getScoreBoard(gameId)
                .doOnSubscribe {
                    // The loader is shown on subscribe and hidden on both success and error.
                    loaderNavigation.showLoader()
                }.doFinally {
                    loaderNavigation.hideLoader()
                }.subscribe(
                    { response ->
                        response.result?.let { submitGameResult(it) }
                    },
                    { throwable ->
                        Timber.e(throwable)
                        view.showRetrySnackbar(throwable.localizedMessage)
                    }
                )

            DisposableUtils.addDisposable(disposable, this)

        } else {
            view.showRetrySnackbar(context.getString(R.string.s_pls_chkenternet))
        }
    }
    fun onCloseClicked() {
        // Clicks within 2000 ms of the last accepted one are ignored: with an accepted click at
        // 5000 ms, one at 6500 is dropped and one at 7100 is accepted; the close itself runs 100
        // ms later.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return
        Handler().postDelayed({ closeScreenOnUi() }, 100)
        lastClickTime = SystemClock.elapsedRealtime()
    }

    fun goBack(){
        navigation.finish()
    }

    /**
     * The reward is stored only when points were earned. Online, the interstitial is shown after
     * 100 ms. Offline with a granted reward, a toast is shown and the reward is revoked while the
     * screen stays open. Offline without a reward, the screen closes.
     */
    fun onRewardResult(reward: Boolean) {
        if (earnedPoints > 0) {
            isRewardGranted = reward
        } else {
            view.showToast(context.getString(R.string.error_points_earned))
        }

        if (SnackbarHelper.isNetworkAvailable(context)) {
            Handler().postDelayed({ showInterstitialAd() }, 100)
        } else if (!SnackbarHelper.isNetworkAvailable(context) && isRewardGranted) {
            view.showToast(context.getString(R.string.s_pls_chkenternet))
            isRewardGranted = false
        } else {
            goBack()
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

    override fun onInterstitialAdShowSucceeded() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Show Succeeded")
    }

    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError) {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Show Failed $ironSourceError")
        // Only error code 524 leads to a toast or finishing the screen; other show failures are
        // only logged.
        if (ironSourceError.errorCode == 524) {
            if (isRewardGranted) {
                view.showToast(context.getString(R.string.no_ads_available))
            } else {
                goBack()
            }
        }
    }

    override fun onInterstitialAdClicked() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Clicked")
    }

    override fun onInterstitialAdClosed() {
        Timber.tag("IronSource").d("IronSource Interstitial Ad Closed")
        // Starts loading the next ad, then opens the reward dialog on the UI thread unless the
        // activity is already finishing.
        IronSource.loadInterstitial()
        val activity = context as Activity
        if (!activity.isFinishing) {
            activity.runOnUiThread { showRewardDialog() }
        }
    }
}
