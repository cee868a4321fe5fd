/*
 * Form screen for submitting a question with a correct answer and two other options. Submit runs
 * validateInput, which checks the fields in a fixed order and stops at the first problem with a
 * snackbar, so only a passing form reaches the presenter. The presenter then calls showSuccess or
 * showError, and the submit-more button calls resetForm to swap the success panel back to an empty
 * form. Category clicks go to the presenter, which reports the picked name through
 * setCategoryName.
 */
package app.submitquestion

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialogs.SnackbarHelper
import app.extensions.trimmedText
import app.extensions.setRightDrawableWithTint
import app.mvp.BaseView
import app.payment.ActivityHelper
import com.lorberix.R
import androidx.transition.TransitionManager

class SubmitQuestionView : BaseView<SubmitQuestionPresenter>() {

    override val layoutId = R.layout.activity_submit_question

    private val rlRoot: RelativeLayout by viewBinding(R.id.rl_root)
    private val tvTitle: TextView by viewBinding(R.id.tv_title)
    private val ivBack: ImageView by viewBinding(R.id.iv_back)
    private val tvCategory: TextView by viewBinding(R.id.tv_category)
    private val tvSubmitMore: TextView by viewBinding(R.id.tv_submit_more)
    private val tvSubmitQuestion: TextView by viewBinding(R.id.tv_submit_question)
    private val rlQuestionSuccess: ViewGroup by viewBinding(R.id.rl_question_success)
    private val svQuestion: View by viewBinding(R.id.sv_question)
    private val etOption2: TextView by viewBinding(R.id.et_option2)
    private val etOption1: TextView by viewBinding(R.id.et_option1)
    private val etCorrectAnswer: TextView by viewBinding(R.id.et_correct_answer)
    private val etQuestion: TextView by viewBinding(R.id.et_question)

    /**
     * Lazy, so the system service is looked up only when showSuccess first needs it.
     */
    private val inputMethodManager: InputMethodManager by lazy {
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private fun onBackClick(view: View) {
        presenter.onBackPressed()
    }

    private fun onCategoryClick(view: View) {
        presenter.onCategoryClick()
    }

    private fun onSubmitClick(view: View) {
        // The presenter receives each field's full text, while validateInput judged trimmedText.
        if (validateInput()) {
            //submit question
            presenter.submitQuestion(
                question = etQuestion.text.toString(),
                correctAnswer = etCorrectAnswer.text.toString(),
                option1 = etOption1.text.toString(),
                option2 = etOption2.text.toString()
            )
            //hide keyboard
            ActivityHelper.hideKeyboard(context)
        }
    }

    private fun onSubmitMoreClick(view: View) {
        resetForm()
    }

    private fun showMessage(message: String) {
        SnackbarHelper.show(rlRoot, message)
    }

    /**
     * Checks run in order and the first failure wins: empty question, question over 300
     * characters, empty correct answer, empty option 1, empty option 2, any answer over 100, then
     * duplicates. The three answer fields also take focus when they are the empty one. Example:
     * correct answer 'Paris', option 1 'Lyon', option 2 'PARIS' passes every length check but
     * fails the last one, because equals with ignoreCase true treats 'Paris' and 'PARIS' as equal.
     */
    private fun validateInput(): Boolean {
        val valid: Boolean
        if (etQuestion.trimmedText.isEmpty()) {
            valid = false
            showMessage(context.getString(R.string.s_add_question))
        } else if (etQuestion.trimmedText.length > 300) {
            valid = false
            showMessage(context.getString(R.string.s_question_lenght))
        } else if (etCorrectAnswer.trimmedText.isEmpty()) {
            valid = false
            showMessage(context.getString(R.string.s_add_answer))
            etCorrectAnswer.requestFocus()
        } else if (etOption1.trimmedText.isEmpty()) {
            valid = false
            showMessage(context.getString(R.string.s_add_opt1))
            etOption1.requestFocus()
        } else if (etOption2.trimmedText.isEmpty()) {
            valid = false
            showMessage(context.getString(R.string.s_add_opt2))
            etOption2.requestFocus()
        } else if (etCorrectAnswer.trimmedText.length > 100 ||
            etOption2.trimmedText.length > 100 ||
            etOption1.trimmedText.length > 100
        ) {
            valid = false
            showMessage(context.getString(R.string.s_option_length_valid))
        } else if (etOption1.trimmedText.equals(etOption2.trimmedText, true) ||
            etOption1.trimmedText.equals(etCorrectAnswer.trimmedText, true) ||
            etCorrectAnswer.trimmedText.equals(etOption2.trimmedText, true)
        ) {
            valid = false
            showMessage(context.getString(R.string.s_option_cant_b_identical))
        } else {
            valid = true
        }
        return valid
    }

    /**
     * beginDelayedTransition has to come before the visibility changes so they animate; the
     * category shown and selected is left as it was.
     */
    private fun resetForm() {
        TransitionManager.beginDelayedTransition(rlRoot)
        rlQuestionSuccess.visibility = View.GONE
        svQuestion.visibility = View.VISIBLE
        etOption2.text = ""
        etOption1.text = ""
        etCorrectAnswer.text = ""
        etQuestion.text = ""
    }

    fun showError(throwable: Throwable) {
        showMessage(throwable.localizedMessage)
    }

    /**
     * etOption1 only supplies the window token for closing the keyboard, and the transition starts
     * before the form is hidden and the success panel shown so the swap animates.
     */
    fun showSuccess() {
        inputMethodManager.hideSoftInputFromWindow(etOption1.windowToken, 0)
        TransitionManager.beginDelayedTransition(rlRoot)
        svQuestion.visibility = View.GONE
        rlQuestionSuccess.visibility = View.VISIBLE
    }

    fun setCategoryName(categoryName: String) {
        tvCategory.text = categoryName
    }

    override fun setup() {
        tvTitle.setText(R.string.s_submit_question)
        ivBack.setOnClickListener { onBackClick(it) }
        tvCategory.setOnClickListener { onCategoryClick(it) }
        // Both arguments are resource ids.
        tvCategory.setRightDrawableWithTint(
            drawableRes = R.drawable.ic_arrow_drop_down_black_24dp,
            tintColor = R.color.c_black
        )
        tvSubmitQuestion.setOnClickListener { onSubmitClick(it) }
        tvSubmitMore.setOnClickListener { onSubmitMoreClick(it) }
    }
}
