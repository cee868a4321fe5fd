/*
 * Runs one quiz game screen and sends user input to a PlayGamePresenter, which drives the screen
 * by calling the public methods here. Clicks on back and on the three answer buttons go straight
 * to the presenter. The presenter then pushes back the question text, the answers, countdown
 * ticks, per-answer results and the prize display. Two ad banners are handled side by side: an
 * IronSource banner placed inside bannerLayout and a TBannerAd shown in adview. The loading and
 * fun-fact dialogs share one dialog field, and onGameFinished closes it and plays a Lottie
 * animation before handing the results to the presenter.
 */
package app.playgame

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.mvp.BaseView

import app.core3.AppConfig

import com.airbnb.lottie.LottieAnimationView
import com.lorberix.R
import com.lorberix.customview.CircularProgressIndicator
import com.lorberix.customview.CircularQuestionBar
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.ui.playgame.PlayGameOption
import com.lorberix.ui.views.GameProgressButton
import com.google.android.material.snackbar.Snackbar
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.zero.common.bean.TAdRequestBody
import com.zero.mediation.ad.TBannerAd
import com.zero.common.widget.WrapTadView as TAdView

import alliance.AllianceListener

import app.dialogs.AppUtility
import app.dialogs.CurrencyFormatter
import app.dialogs.DialogHelper
import app.dialogs.SimpleAnimatorListener
import app.dialogs.WindowUtil

import logging.ErrorLogger

class PlayGameView (
    private val appUtility: AppUtility,
    private val currencyUtility: CurrencyFormatter,
    private val dialogUtil: DialogHelper,
    private val windowUtil: WindowUtil
): BaseView<PlayGamePresenter>() {

    override val layoutId = R.layout.activity_play_game

    private val rootView by viewProp<ViewGroup>(R.id.rl_root)
    private val mainContentView by viewProp<ViewGroup>(R.id.main_relative_layout)

    private val progressView by viewProp<CircularProgressIndicator>(R.id.circularProgress)
    private val correctAnswerView by viewProp<CircularQuestionBar>(R.id.circularCorrectAnswer)
    private val wrongAnswerView by viewProp<CircularQuestionBar>(R.id.circularWrongAnswer)
    private val questionNoView by viewProp<TextView>(R.id.tv_question_number)
    private val questionAmountView by viewProp<TextView>(R.id.tv_total_question)
    private val lottieAnimationView by viewProp<LottieAnimationView>(R.id.lottie_animation_view)
    private val prizeView by viewProp<TextView>(R.id.tv_usermoney)
    private val creditPrize by viewProp<TextView>(R.id.tv_credits)
    private val creditIcon by viewProp<ImageView>(R.id.tv_credit_icon)

    private val option1View by viewProp<GameProgressButton>(R.id.option1View)
    private val option2View by viewProp<GameProgressButton>(R.id.option2View)
    private val option3View by viewProp<GameProgressButton>(R.id.option3View)
    /**
     * Built as a new list on each read. Its order sets the index mapping used by setAnswers,
     * highlightOption and showAnswerResult, so index 0 is option1View and index 2 is option3View.
     */
    private val optionButtons: List<GameProgressButton>
            get() {
                return listOf(option1View, option2View, option3View)
            }

    private val controlsView by viewProp<View>(R.id.cv_top)
    private val questionView by viewProp<TextView>(R.id.tv_question)
    private val missedQuestionView by viewProp<TextView>(R.id.tv_missed_question)

    private val backView by viewProp<View>(R.id.iv_back)
    private val questionScoreArea by viewProp<RelativeLayout>(R.id.rl_question_score)
    private val bannerLayout by viewProp<FrameLayout>(R.id.bannerContainer)
    private val adview by viewProp<TAdView>(R.id.bannerPlayView)

    /**
     * Keeps only the most recent snackbar so dismissSnackbar can close it; earlier snackbars are
     * not tracked.
     */
    private var snackbar : Snackbar? = null
    private var ironSourceBanner: IronSourceBannerLayout? = null
    /**
     * Assigned only in loadTBannerAd, so calling showAdView before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tBannerAd : TBannerAd
    /**
     * The single dialog slot shared by showGameLoader, showFunFacts and dismissDialog; each show
     * dismisses and replaces the previous dialog, so at most one of these is open.
     */
    private var dialog: Dialog? = null
    /**
     * Countdown length used as the maximum in updateProgress and resetOptions; it stays 0 until
     * setTotalTime is called.
     */
    private var totalTime = 0

    override fun initView() {
        applySecureWindow()
        backView.setOnClickListener {
            presenter.onBackPressed()
        }

        option1View.setOnClickListener {
            presenter.onOptionSelected(PlayGameOption.OPTION_FIRST)
        }

        option2View.setOnClickListener {
            presenter.onOptionSelected(PlayGameOption.OPTION_SECOND)
        }

        option3View.setOnClickListener {
            presenter.onOptionSelected(PlayGameOption.OPTION_THIRD)
        }

        // The bar starts green; updateProgress switches it to red and resetOptions restores green
        // for each new question.
        progressView.setProgressColor(ContextCompat.getColor(context, R.color.c_holo_green))
    }

    private fun applySecureWindow() {
        // FLAG_SECURE blocks screenshots and screen recording of this window, and it is applied
        // only in production builds. The cast requires the view's context to be an Activity.
        if (AppConfig.IS_PRODUCTION) {
            val activity = context as Activity
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun showLottieView() {
        mainContentView.visibility = View.GONE
        lottieAnimationView.visibility = View.VISIBLE
    }

    /**
     * Requires loadTBannerAd to have run first. If the ad cannot show yet, the container is still
     * made visible but stays empty.
     */
    fun showAdView() {
        adview.visibility = View.VISIBLE
        if (tBannerAd.canShow()) {
            tBannerAd.show(adview)
        }
    }

    fun hideAdView() {
        adview.visibility = View.GONE
    }

    fun showBannerLayout() {
        bannerLayout.visibility = View.VISIBLE
    }

    fun hideBannerLayout() {
        bannerLayout.visibility = View.GONE
    }

    fun showBackView() {
        backView.visibility = View.VISIBLE
    }


    fun showMessage(message: String) {
        appUtility.showMessage(rootView, message)
    }


    fun showSnackbar(string: String?) {
        // The string template turns a null argument into the text "null" instead of skipping the
        // snackbar.
        snackbar = appUtility.showSnackbar(rootView, "$string")
    }

    fun dismissSnackbar() = snackbar?.dismiss()

    fun showPrize(prize: AmountWithCountry, prizeTypeAvailable: String?) {
        // In demo games all three prize views are hidden up front, but the branches below can
        // still make some of them visible again.
        prizeView.visibility = if (presenter.isDemoGame) View.GONE else View.VISIBLE
        creditPrize.visibility = if (presenter.isDemoGame) View.GONE else View.VISIBLE
        creditIcon.visibility = if (presenter.isDemoGame) View.GONE else View.VISIBLE

        val currencyPrizeType = context.getString(R.string.currency_prize)
        val creditPrizeType = context.getString(R.string.credit_prize)
        when {
            // Because && binds tighter than ||, this branch matches an exact match of the currency
            // label at any prize value, or a case-insensitive match when the prize is above 0.
            // With a prize of 0, only an exact match selects it; with a prize of 50, a label
            // differing only in case also does. A null type fails both tests.
            prize.prize > 0 && prizeTypeAvailable.equals(currencyPrizeType, true) || prizeTypeAvailable == currencyPrizeType -> {
                // When the presenter reports the feature enabled, formatting is left to
                // presenter.showPrize instead of the local currency formatter.
                if (presenter.isFeatureEnabled()) {
                    presenter.showPrize(prize)
                } else {
                    prizeView.text = currencyUtility.format(prize, context)
                }
                creditPrize.visibility = View.GONE
                creditIcon.visibility = View.GONE
            }
            // Uses the same precedence as the currency branch and is tested only when that branch
            // did not match. It shows the amount in credits together with the icon.
            prize.prize > 0 && prizeTypeAvailable.equals(creditPrizeType, true) || prizeTypeAvailable == creditPrizeType -> {
                creditPrize.visibility = View.VISIBLE
                creditIcon.visibility = View.VISIBLE
                prizeView.visibility = View.GONE
                creditPrize.text =
                    context.getString(R.string.s_price, CurrencyFormatter.formatNumber(context, prize.prize))
            }
            else -> {
                // Reached for a null or unrecognised prize type, and for a case-only match when
                // the prize is not above 0.
                prizeView.visibility = View.GONE
                creditPrize.visibility = View.GONE
                creditIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Must be called before resetOptions and updateProgress, otherwise the bar has a maximum of 0.
     */
    fun setTotalTime(time: Int) {
        this.totalTime = time
    }

    fun setQuestionText(question: String) {
        questionView.text = appUtility.formatText(question)
    }

    /**
     * Expects at least three answers: fewer throws IndexOutOfBoundsException and extra ones are
     * ignored. The buttons are numbered 1 to 3.
     */
    fun setAnswers(answers: List<String>) {
        optionButtons.forEachIndexed { index, button ->
            button.setNumber(index + 1)
            button.setAnswer(appUtility.formatText(answers[index]))
        }
    }

    fun setQuestionProgress(currentPosition: Int, total: Int) {
        questionNoView.text = currentPosition.toString()
        questionAmountView.text = "/ $total"
    }

    fun showProgress() {
        progressView.visibility = View.VISIBLE
        questionScoreArea.visibility = View.VISIBLE
        correctAnswerView.visibility = View.GONE
        wrongAnswerView.visibility = View.GONE
    }

    /**
     * currentProgress is drawn as remaining time. With totalTime 10 and currentProgress 7, the
     * text shows "7" and the bar is filled 3 of 10. The red switch fires only when the value
     * equals exactly 3, so a tick sequence that skips 3 stays green.
     */
    fun updateProgress(currentProgress: Int) {
        progressView.setProgressText(currentProgress.toString())
        progressView.setProgress(totalTime - currentProgress, totalTime)
        // Turns red once only 3 remain
        if (currentProgress == 3) {
            progressView.setProgressColor(ContextCompat.getColor(context, R.color.red))
        }
    }

    /**
     * Prepares the screen for the next question: it clears the button states, hides the
     * missed-question label and refills the countdown from 0 in green.
     */
    fun resetOptions() {
        optionButtons.forEach { it.reset() }

        missedQuestionView.visibility = View.GONE

        progressView.visibility = View.VISIBLE
        progressView.setProgressColor(ContextCompat.getColor(context, R.color.c_holo_green))
        progressView.setProgress(0, totalTime)
    }

    /**
     * i is 0-based and follows the optionButtons order.
     */
    fun highlightOption(i: Int) {
        optionButtons[i].select()
    }

    fun setPrizeAmount(amount: String) {
        prizeView.text = amount
    }

    /**
     * Also enables or disables the top controls area, not just the three answer buttons.
     */
    fun setOptionsEnabled(enables: Boolean) {
        controlsView.isEnabled = enables
        optionButtons.forEach { it.isEnabled = enables }
    }

    /**
     * isCorrect takes precedence over isFalse, and when neither is set the button gets the
     * no-answer state. The demo flag is copied onto the button before the state call so that call
     * sees it.
     */
    fun showAnswerResult(isCorrect: Boolean, isFalse: Boolean, questionId: Int, i: Int) {
        optionButtons[i].demoGame = presenter.isDemoGame
        if (isCorrect) {
            optionButtons[i].setCorrect(questionId)
        } else if (isFalse) {
            optionButtons[i].setFalse(questionId)
        } else {
            optionButtons[i].setNoAnswer(questionId)
        }
    }

    /**
     * Reveals the score area with the wrong-answer bar and hides the countdown.
     */
    fun showCorrectAnswerBar() {
        questionScoreArea.visibility = View.VISIBLE
        wrongAnswerView.visibility = View.VISIBLE
        progressView.visibility = View.GONE
    }

    fun showCorrectAnswerView() {
        questionScoreArea.visibility = View.VISIBLE
        correctAnswerView.visibility = View.VISIBLE
        progressView.visibility = View.GONE
    }

    fun showMissedQuestion() {
        missedQuestionView.visibility = View.VISIBLE
        questionScoreArea.visibility = View.VISIBLE
        progressView.visibility = View.GONE
    }

    /**
     * Order matters here. The dialog is closed and the window restored before the main content is
     * hidden behind the animation. The presenter receives the data only from onAnimationEnd, so
     * the results wait until the animation finishes.
     */
    fun onGameFinished(data: GameResultsData) {
        dismissDialog()
        windowUtil.restoreWindow()
        showLottieView()
        lottieAnimationView.playAnimation()
        lottieAnimationView.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                presenter.onGameResults(data)
            }
        })
    }

    /**
     * Only logs each banner event under the IronSource tag; it changes no view state.
     */
    class IronSourceBannerListener : BannerListener {
        override fun onBannerAdLoaded() {
            ErrorLogger.tag("IronSource").log("IronSource Banner Ad Loaded")
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            ErrorLogger.tag("IronSource").log("IronSource Banner Ad Load Failed $error")
        }

        override fun onBannerAdClicked() {
            ErrorLogger.tag("IronSource").log("IronSource Banner Ad Clicked")
        }

        override fun onBannerAdScreenPresented() {
            ErrorLogger.tag("IronSource").log("IronSource Banner Ad Screen Presented")
        }

        override fun onBannerAdScreenDismissed() {
            ErrorLogger.tag("IronSource").log("IronSource Banner Ad Screen Dismissed")
        }

        override fun onBannerAdLeftApplication() {
            ErrorLogger.tag("IronSource").log("IronSource Banner Ad Left Application")
        }
    }

    /**
     * Creates a standard-size banner and inserts it at index 0 of bannerLayout, filling the
     * container. Any exception is logged and swallowed so the game screen keeps running.
     */
    fun initIronSourceBanner() {
        try {
            val ironSourceBannerSize = ISBannerSize.BANNER
            ironSourceBanner = IronSource.createBanner(
                context as Activity?,
                ironSourceBannerSize
            )

            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            bannerLayout.addView(ironSourceBanner, 0, layoutParams)

            if (ironSourceBanner != null) {
                //Set IronSourceBannerListener to the ironSourceBanner
                ironSourceBanner?.setBannerListener(IronSourceBannerListener())
                // A non-empty game key is passed as the placement name; otherwise the banner loads
                // with no placement argument.
                if (presenter.getGameKey().isNotEmpty()) {
                    IronSource.loadBanner(ironSourceBanner, presenter.getGameKey())
                } else {
                    IronSource.loadBanner(ironSourceBanner)
                }
            } else {
                val accessed = "IronSource.createBanner returned null"
                // A visible toast reports the null result, and no banner is loaded in that case.
                Toast.makeText(context as Activity?, accessed, Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, "Failed to initialise ad")
        }
    }

    /**
     * Creates and stores the banner object used by showAdView, attaches a request body carrying an
     * AllianceListener, and starts loading. Showing the ad happens later, in showAdView.
     */
    fun loadTBannerAd() {
        tBannerAd = TBannerAd(context, "", 0)

        val body = TAdRequestBody.AdRequestBodyBuild()
            .setAllianceListener(AllianceListener())
            .build()
        tBannerAd.setRequestBody(body)
        tBannerAd.loadAd()
    }

    /**
     * Exceptions from the destroy call are logged rather than thrown.
     */
    fun destroyIronSourceBanner() {
        try {
            //Destroy the ironSourceBanner
            IronSource.destroyBanner(ironSourceBanner)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun showToastMessage(message: String) {
        // Uses the application context, so the toast holds no reference to the activity.
        Toast.makeText(
                context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Any dialog already open is dismissed before the loading dialog replaces it in the shared
     * slot.
     */
    fun showGameLoader() {
        ErrorLogger.tag("GameTimeLog").log("ShowGameLoader")
        dialog?.dismiss()
        dialog = dialogUtil.createLoadingDialog(context,
            false, context.getString(R.string.loading),
            context.getString(R.string.preparing_your_game_to_load)
        )
        dialog?.show()
    }

    /**
     * Clearing the field drops the reference, and later dismiss calls become no-ops.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Replaces any open dialog with the fun-fact dialog. The dash prompt, when requested, is
     * triggered only after that dialog is shown.
     */
    fun showFunFacts(funFact: String, shouldShowDashPrompt: Boolean) {
        ErrorLogger.tag("GameTimeLog").log("ShowFunFacts ")
        dialog?.dismiss()
        dialog = DialogHelper.createFunFactDialog(context, funFact, false)
        dialog?.show()

        if (shouldShowDashPrompt) {
            presenter.showDashPrompt()
        }
    }
}
