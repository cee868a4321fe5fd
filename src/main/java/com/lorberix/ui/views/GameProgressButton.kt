package com.lorberix.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorberix.R

/**
 * Answer option showing a number, the answer text and a progress bar styled by result.
 */
class GameProgressButton(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    private val textColor: Int by lazy { ContextCompat.getColor(context, R.color.c_new_text_color) }

    var demoGame = false

    /**
     * The child views exist only after onFinishInflate has inflated the layout. Reading these
     * lazies earlier finds no view and fails.
     */
    private val loaderView: ProgressBar by lazy {
        requireViewById<ProgressBar>(R.id.loaderView)
    }

    private val numberView: TextView by lazy {
        requireViewById<TextView>(R.id.numberView)
    }

    private val percentageView: TextView by lazy {
        requireViewById<TextView>(R.id.percentageView)
    }

    private val optionView: TextView by lazy {
        requireViewById<TextView>(R.id.optionView)
    }

    // In a demo game any answered option fills the bar completely and shows no percentage
    private fun showResult(progress: Int, res: Int) {
        // For example, progress 40 outside a demo sets the bar to 40 and shows "40%". In a demo,
        // progress 0 still leaves the bar empty.
        if (demoGame && progress > 0) {
            loaderView.progress = 100
        } else {
            loaderView.progress = progress
        }
        loaderView.progressDrawable = context.getDrawable(res)
        percentageView.text = if (demoGame) {
            ""
        } else {
            "${progress}%"
        }
    }

    /**
     * Returns to the unselected look. The result drawable stays until the next showResult replaces
     * it.
     */
    fun reset() {
        isSelected = false
        loaderView.progress = 0
        percentageView.text = ""
        optionView.setTextColor(textColor)
        numberView.setTextColor(textColor)
    }

    fun select() {
        isSelected = true
        optionView.setTextColor(Color.WHITE)
        numberView.setTextColor(Color.WHITE)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflate(context, R.layout.view_game_progress_button, this)
    }

    fun setAnswer(text: String) {
        optionView.text = text
    }

    fun setCorrect(progress: Int) {
        showResult(progress, R.drawable.d_right_ans_bg)
    }

    fun setFalse(progress: Int) {
        showResult(progress, R.drawable.d_wrong_ans_bg)
    }

    fun setNoAnswer(progress: Int) {
        showResult(progress, R.drawable.d_missed_ans_bg)
    }

    fun setNumber(i: Int) {
        numberView.text = "$i."
    }

}
