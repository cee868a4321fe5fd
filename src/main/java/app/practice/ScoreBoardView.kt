/*
 * Displays the end-of-practice scoreboard and passes the user's taps back to a
 * PracticeResultPresenter, in the passive-view style of BaseView. initViews sets up the header and
 * wires the close, play-again and extra-points buttons to presenter calls. The presenter then
 * pushes data in through the public methods: the score percentage, the correct count against the
 * total, the points and the retry snackbar. The only state kept besides the lazily bound views is
 * the reference to the earn-points dialog, which that dialog's own listeners read.
 */
package app.practice

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.dialogs.SimpleAnimatorListener
import app.dialogs.SnackbarHelper
import app.extensions.ImageTintUtils
import app.mvp.BaseView
import com.airbnb.lottie.LottieAnimationView
import com.lorberix.R
import com.lorberix.customview.CircularQuestionBar
import com.lorberix.ui.views.SoundButton
import java.text.NumberFormat
import java.util.Locale

class ScoreBoardView : BaseView<PracticeResultPresenter>() {
    /**
     * Assigned on each showEarnPointsDialog call, so it always refers to the most recently shown
     * dialog.
     */
    private var dialog: AlertDialog? = null
    private val rightView: ImageView by bindView(R.id.iv_right)
    private val backView: ImageView by bindView(R.id.iv_back)
    private val titleView: TextView by bindView(R.id.tv_title)
    private val scoreView: TextView by bindView(R.id.textViewScore)
    private val totalViewPoint: TextView by bindView(R.id.textViewTotalPoints)
    private val congratulationsView: TextView by bindView(R.id.textViewCongratulations)
    private val resultContainer: ViewGroup by bindView(R.id.resultContainer)
    private val rootView: View by bindView(R.id.linearLayoutRoot)
    private val playAgainView: View by bindView(R.id.textViewPlayAgain)
    private val perfectScore: View by bindView(R.id.perfectScore)
    private val circularProgress: CircularQuestionBar by bindView(R.id.circularProgress)
    private val circularProgressArea: RelativeLayout by bindView(R.id.circularProgressArea)
    private val textScore: AppCompatTextView by bindView(R.id.textScore)
    private val textViewCorrectAnswer: TextView by bindView(R.id.textViewCorrectAnswer)
    private val textViewTotalQuestion: TextView by bindView(R.id.textViewTotalQuestion)
    private val pointsView: ConstraintLayout by bindView(R.id.constraintLayoutPointsArea)
    private val getExtraPoints: SoundButton by bindView(R.id.getExtraPoints)



    override val layoutId: Int = R.layout.activity_demo_game_score_board

    override fun initViews() {
        ImageTintUtils.setTintedImage(rightView, R.drawable.ic_close, Color.WHITE)
        rightView.visibility = View.VISIBLE
        backView.visibility = View.GONE
        titleView.text = getContext().getString(R.string.s_scoreboard)
        setClickListeners()
    }

    private fun setClickListeners() {
        // The close icon and the extra-points button both go to onRewardResult, with false meaning
        // the reward was declined and true meaning it was requested.
        rightView.setOnClickListener {
            getPresenter().onRewardResult(false)
        }

        playAgainView.setOnClickListener {
            getPresenter().onCloseClicked()
        }

        getExtraPoints.setOnClickListener {
            getPresenter().onRewardResult(true)
        }
    }

    fun showRetrySnackbar(message: String?) {
        // A null message becomes the text "null" through toString(). The snackbar action reloads
        // the result from the presenter.
        SnackbarHelper.showSnackbar(rootView, message.toString()) {
            getPresenter().loadResult()
        }
    }

    fun showPlayAgainButton() {
        playAgainView.visibility = View.VISIBLE
    }

    fun showEarnPointsDialog(title: String, subText: String, buttonText: String, taskPoint: Int) {
        // getContext() must be an Activity here, or the cast throws ClassCastException.
        val layoutInflater = LayoutInflater.from(getContext() as Activity)
        val view = layoutInflater.inflate(R.layout.dialog_earn_points, null)

        dialog = AlertDialog.Builder(getContext() as Activity)
            .setView(view)
            .show()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The views are looked up through the dialog after show(). Each is nullable, so a missing
        // id just skips that step.
        val titleView = dialog?.findViewById<AppCompatTextView>(R.id.tv_title)
        val subTextView = dialog?.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnCloseTextView = dialog?.findViewById<SoundButton>(R.id.tv_done)
        val popUpCloseButton = dialog?.findViewById<ImageView>(R.id.closePopUp)
        val starAnimation = dialog?.findViewById<LottieAnimationView>(R.id.starAnimation)

        // title is a format pattern, so "Earn %d points" with taskPoint 50 gives "Earn 50 points".
        titleView?.text = String.format(title, taskPoint)
        subTextView?.text = subText
        btnCloseTextView?.text = buttonText

        popUpCloseButton?.setOnClickListener {
            // The dismiss listener is removed first so that dismissing here does not call goBack a
            // second time.
            dialog?.setOnDismissListener(null)
            getPresenter().goBack()
            dialog?.dismiss()
        }
        btnCloseTextView?.setOnClickListener {
            // The dismiss listener is still attached at this point, so dismiss() also calls goBack
            // after onCloseClicked.
            getPresenter().onCloseClicked()
            dialog?.dismiss()
        }

        starAnimation?.playAnimation()
        starAnimation?.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
            }
        })

        // Handles dismissal by touching outside the dialog or pressing back, since the dialog is
        // cancelable both ways.
        dialog?.setOnDismissListener {
            getPresenter().goBack()
            dialog?.dismiss()
        }
    }

    fun showResultContainer() {
        resultContainer.visibility = View.VISIBLE
    }

    fun showResult(correctCount: String, totalQuestions: String) {
        SpannableString(correctCount).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_yellow)),
                0,
                correctCount.length,
                1
            )
        }

        // The counts are compared as strings for the perfect case. The later branches parse them
        // with toInt, which throws on non-numeric input. For example, 10 of 10 shows a perfect
        // score, 4 of 10 shows "great job", and 2 of 10 falls through to "keep trying".
        if (correctCount == totalQuestions) {
            perfectScore.visibility = View.VISIBLE
            circularProgressArea.visibility = View.GONE
            congratulationsView.text = getContext().getString(R.string.perfect_score)
            textScore.text = getContext().getString(R.string.well_done)
        } else if (correctCount.toInt() > 2 && correctCount.toInt() < totalQuestions.toInt()) {
            perfectScore.visibility = View.GONE
            circularProgressArea.visibility = View.VISIBLE
            congratulationsView.text = getContext().getString(R.string.great_job)
            updateCircularProgress(correctCount.toDouble(), totalQuestions.toInt())
            textScore.text = getContext().getString(R.string.well_done)
        } else {
            perfectScore.visibility = View.GONE
            circularProgressArea.visibility = View.VISIBLE
            congratulationsView.text = getContext().getString(R.string.keep_trying)
            updateCircularProgress(correctCount.toDouble(), totalQuestions.toInt())
            textScore.text = getContext().getString(R.string.s_you_answered)
        }
    }

    private fun updateCircularProgress(correctAnswers: Double, totalQuestions: Int) {
        // Converts 20dp to pixels for the ring's stroke width. At a density of 2.0 this gives
        // 40px.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20.toFloat(),
            getContext().resources.displayMetrics
        )

        circularProgress.setProgressColor(ContextCompat.getColor(getContext(), R.color.c_holo_green))
        circularProgress.setProgressWidth(paddingPx.toInt())
        // The maximum is set to the question total before the progress value, so 7 correct out of
        // 10 fills seven of ten steps. toInt drops any fractional part of correctAnswers.
        circularProgress.mMaxProgress = totalQuestions
        circularProgress.setProgress(correctAnswers.toInt())
        textViewCorrectAnswer.text = correctAnswers.toInt().toString()
        textViewTotalQuestion.text = "/" + totalQuestions.toString()
    }

    fun setScorePercentage(scorePercentage: Double) {
        // Locale.US fixes the decimal separator to a period. Whole values show no decimals, so
        // 80.0 becomes "80%". Anything else is rounded to two places, so 66.666 becomes "66.67%".
        val format = NumberFormat.getNumberInstance(Locale.US)
        if (scorePercentage % 1 == 0.0) {
            format.minimumFractionDigits = 0
            format.maximumFractionDigits = 0
        } else {
            format.minimumFractionDigits = 2
            format.maximumFractionDigits = 2
        }
        scoreView.text = format.format(scorePercentage) + "%"
    }

    fun showToast(message: String) {
        // Uses the application context for the toast.
        Toast.makeText(getContext().applicationContext, message, Toast.LENGTH_SHORT).show()
    }
    fun setTotalPoints(totalPoints: Int){
        totalViewPoint.text = totalPoints.toString()
    }
    fun setScoreText(text: String, earnPoints: Int) {
        // text must hold a placeholder for one integer, which is filled with earnPoints using the
        // default locale.
        getExtraPoints.setText(String.format(text, earnPoints))
    }
}
