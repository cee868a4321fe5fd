/*
 * Renders the end-of-quiz scoreboard screen, and its public methods are driven by a
 * ScoreBoardPresenter, which also receives the close, game-stats and snackbar-retry actions wired
 * up here. A full result, shown by bindResult, and a partial one, shown by showPartialResult,
 * switch between the same two widgets: the answered-questions progress ring and the award image.
 * Whichever of them runs last decides which widget stays visible. The prize, score and
 * question-count methods each fill their own views independently. The result block stays hidden by
 * this class until showResultContainer makes it visible.
 */
package app.scoreboard

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.dialogs.CurrencyFormatter
import app.dialogs.SnackbarHelper
import app.extensions.ImageTintUtils
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.customview.CircularQuestionBar
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.scoreboard.ScoreBoardResult
import com.lorberix.ui.views.SoundButton
import java.text.NumberFormat
import java.util.Locale

class ScoreBoardFragment : BaseView<ScoreBoardPresenter>() {

    private val rightView by findView<ImageView>(R.id.iv_right)
    private val backView by findView<ImageView>(R.id.iv_back)
    private val titleView by findView<TextView>(R.id.tv_title)
    private val subtitleView by findView<TextView>(R.id.tv_subtitle)
    private val scoreNumberView by findView<TextView>(R.id.tv_score_number)
    private val scoreBoardImageView by findView<AppCompatImageView>(R.id.tv_score_result_award_image)
    private val amountView by findView<TextView>(R.id.tv_amount)
    private val circularScoreProgress by findView<CircularQuestionBar>(R.id.score_circular_progress)
    private val congratulationsView by findView<TextView>(R.id.tv_congo)
    private val resultContainer by findView<ViewGroup>(R.id.result_container)
    private val gameStatsButton by findView<SoundButton>(R.id.tv_view_game_stats)
    private val rootView by findView<View>(R.id.ll_root)
    private val layoutQuestionAnswered by findView<RelativeLayout>(R.id.layout_questions_answered_progress)
    private val layoutScoreEarnings by findView<ConstraintLayout>(R.id.layout_score_earnings)
    private val imageViewEarnings by findView<AppCompatImageView>(R.id.image_view_cash_icon)
    private val scorePoints by findView<TextView>(R.id.text_view_score_points)
    private val textViewEarningsLabel by findView<TextView>(R.id.textViewEarningsLabel)
    override val layoutId = R.layout.activity_score_board

    /**
     * Called by BaseView to prepare the screen; the close icon is shown and the back icon hidden,
     * and it is the only place click listeners are attached.
     */
    override fun setupViews() {
        // Right close button
        ImageTintUtils.setTintedImage(rightView, R.drawable.ic_close, -1)
        rightView.visibility = View.VISIBLE

        // Back button hidden and set title
        backView.visibility = View.GONE
        titleView.text = context.getString(R.string.s_scoreboard)

        setClickListeners()
    }

    private fun setClickListeners() {
        gameStatsButton.setOnClickListener { presenter.onGameStatsClick() }
        // Closing the screen hands control to the presenter's proceedAfterResult rather than
        // finishing anything locally.
        rightView.setOnClickListener { presenter.proceedAfterResult() }
    }

    /**
     * Draws the ring from correct out of total, with a stroke 20dp wide converted to pixels. For
     * example, on a screen density of 2.0 the stroke is 40 px, and correct 7 with total 10 fills
     * 7/10 of the ring.
     */
    private fun updateProgress(correct: Int, total: Int) {
        val strokeDp = 20f
        val strokePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            strokeDp,
            context.resources.displayMetrics
        ).toInt()

        circularScoreProgress.apply {
            setProgressWidth(strokePx)
            setProgressColor(ContextCompat.getColor(this@ScoreBoardFragment.context, R.color.c_holo_green))
            // The maximum is set before the progress so that the progress value is measured
            // against the new total.
            mMaxProgress = total
            setProgress(correct)
        }
    }

    /**
     * Shows the message with an action whose callback asks the presenter to load the results
     * again.
     */
    fun showRetrySnackbar(message: String) {
        SnackbarHelper.showSnackbar(
            rootView,
            message
        ) {
            presenter.loadResultsData()
        }
    }


    /**
     * Both arguments are numeric strings, and Kotlin's toInt throws NumberFormatException if
     * totalQuestions is not numeric. The ring is drawn only when correctCount is non-empty;
     * otherwise it keeps whatever state it had before.
     */
    fun showPartialResult(correctCount: String, totalQuestions: String) {
        titleView.visibility = View.GONE

        // show the answered-questions progress only
        layoutQuestionAnswered.visibility = View.VISIBLE
        scoreBoardImageView.visibility = View.GONE

        // progress
        val strokeDp = 20f
        val strokePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            strokeDp,
            context.resources.displayMetrics
        ).toInt()

        if (correctCount.isNotEmpty()) {
            circularScoreProgress.apply {
                setProgressColor(ContextCompat.getColor(this@ScoreBoardFragment.context, R.color.c_holo_green))
                setProgressWidth(strokePx)
                mMaxProgress = totalQuestions.toInt()
                setProgress(correctCount.toInt())
            }
        }

        congratulationsView.visibility = View.VISIBLE
        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        congratulationsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._7ssp))
        congratulationsView.text = context.getString(R.string.great_try)
        subtitleView.text = context.getString(R.string.i_hope_you_learned)

        // A partial result hides the prize views, so any values set by showPrize are not visible
        // after this call.
        amountView.visibility = View.GONE
        layoutScoreEarnings.visibility = View.GONE
    }


    fun setScore(score: Int) {
        // A negative score leaves the previous text unchanged.
        if (score >= 0) scorePoints.text = score.toString()
    }

    /**
     * The currency branch matches when prizeType equals the currency string exactly, or
     * case-insensitively when prize is positive; the credit branch follows the same pattern. Any
     * other type hides the earnings row and the amount.
     */
    fun showPrize(prizeType: String, money: AmountWithCountry, prizeAmount: String) {
        amountView.visibility = View.VISIBLE
        val strCredit = context.getString(R.string.credit_prize)
        val strCurrency = context.getString(R.string.currency_prize)
        if (
            (money.prize > 0.0 && prizeType.equals(strCurrency, ignoreCase = true)) ||
            (prizeType == strCurrency)
        ) {
            amountView.text = context.getString(
                R.string.s_price,
                CurrencyFormatter.formatPrice(context, money.prize)
            )
            // The text shown is this country-aware format, which replaces the s_price text set
            // just above.
            amountView.text = CurrencyFormatter.formatAmountWithCountry(money, context)
        } else if (
            (money.prize > 0.0 && prizeType.equals(strCredit, ignoreCase = true)) ||
            (prizeType == strCredit)
        ) {
            textViewEarningsLabel.text = context.getString(R.string.s_txtcredits)
            // Only the credit branch changes the label and icon, so the currency branch keeps the
            // layout's own label and icon.
            imageViewEarnings.setImageResource(R.drawable.ic_coin)
            amountView.text = prizeAmount
        } else {
            layoutScoreEarnings.visibility = View.GONE
            amountView.visibility = View.GONE
        }
    }

    fun showResultContainer() {
        resultContainer.visibility = View.VISIBLE
    }

    /**
     * If every answer is correct, the award image is shown and the ring hidden; if fewer are
     * correct, the ring shows the ratio instead. When correctCount exceeds totalQuestions, neither
     * branch runs, and only the title is hidden.
     */
    fun bindResult(result: ScoreBoardResult) {
        titleView.visibility = View.GONE
        if (result.correctCount == result.totalQuestions) {
            congratulationsView.text = context.getString(R.string.you_won)
            subtitleView.text = context.getString(R.string.look_at_all_those_earnings)
            scoreBoardImageView.visibility = View.VISIBLE
            layoutQuestionAnswered.visibility = View.GONE
        }
        // not all answers correct
        else if (result.correctCount.toInt() < result.totalQuestions.toInt()) {
            layoutQuestionAnswered.visibility = View.VISIBLE
            scoreBoardImageView.visibility = View.GONE
            congratulationsView.text = context.getString(R.string.you_won)
            subtitleView.text = context.getString(R.string.look_at_all_those_earnings)
            updateProgress(
                result.correctCount.toInt(),
                result.totalQuestions.toInt()
            )
        }
    }

    /**
     * Builds text such as "7/10" from "7" and "10", with a white color span over the correct
     * count, which covers characters 0 up to its length.
     */
    fun setQuestionCount(correctCount: String, totalQuestions: String) {
        val wordtoSpan = SpannableString(correctCount)
        wordtoSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            ), 0, correctCount.length, 1
        )
        scoreNumberView.text = wordtoSpan
        // append is used so that the span already set on the text is kept.
        scoreNumberView.append("/$totalQuestions")
    }

    /**
     * Builds a US-locale number format with 0 fraction digits for whole numbers (5.0) and 2 for
     * others (5.25).
     */
    fun setScorePercentage(number: Double) {
        val locale = Locale.US

        // whole numbers get no fraction digits, others get two
        val format = NumberFormat.getNumberInstance(locale)
        // number % 1 is 0.0 exactly when the value has no fractional part, for example 80.0 % 1 =
        // 0.0 but 80.5 % 1 = 0.5.
        if (number % 1 == 0.0) {
            format.minimumFractionDigits = 0
            format.maximumFractionDigits = 0
        } else {
            format.minimumFractionDigits = 2
            format.maximumFractionDigits = 2
        }
    }

    /**
     * Only the button's label changes; its click still goes to presenter.onGameStatsClick.
     */
    fun showGetMoreCredits() {
        gameStatsButton.text = context.getString(R.string.get_more_credits)
    }
}
