package app.game

import android.content.Context
import com.lorberix.R

class GetFaqUseCase(private val context: Context) {
    /**
     * Questions and answers are paired by index, so both arrays need the same number of entries.
     */
    fun getFaqItems(): List<FaqItem> {
        val questions = context.resources.getStringArray(R.array.s_faq_ques)
        val answers = context.resources.getStringArray(R.array.s_faq_ans)
        return questions.mapIndexed { index, question -> FaqItem(question, answers[index]) }
    }
}
