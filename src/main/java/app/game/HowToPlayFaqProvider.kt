/*
 * Builds the How to Play list by pairing each question from the string resources with the answer
 * and image at the same index.
 */
package app.game

import android.content.Context
import com.lorberix.R

class HowToPlayFaqProvider(private val context: Context) {
    val items: List<HowToPlayItem>
        get() {
            val faqQuestions = questions
            val faqAnswers = answers
            // Answers and imageResIds are read by question position, so each must have at least as
            // many entries as the questions array. Seven images are listed here.
            return faqQuestions.mapIndexed { index, question ->
                HowToPlayItem(question, faqAnswers[index], imageResIds[index])
            }
        }

    /**
     * Both arrays are fetched from resources again on each read of items, not cached.
     */
    private val questions get() =
        context.resources.getStringArray(R.array.s_howtoplay_ques).asList()
    private val answers get() =
        context.resources.getStringArray(R.array.s_howtoplay_ans).asList()

    companion object {
        private val imageResIds  = listOf(
            R.drawable.comjendiv,
            R.drawable.omoni_fire,
            R.drawable.spyg,
            R.drawable.mountenor,
            R.drawable.competition,
            R.drawable.obasanj_run,
            R.drawable.okenjie
        )
    }
}
