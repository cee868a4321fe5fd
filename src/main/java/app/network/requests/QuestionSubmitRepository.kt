/*
 * Submits a user-written question with its correct answer and two other options under a category,
 * checks the reply with handleBaseResponse, reports errors to the client's fatal-error handler and
 * delivers on the main thread.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.BaseResponseBean
import io.reactivex.Single

class QuestionSubmitRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider) {
    fun submitQuestion(
        categoryId: String,
        question: String,
        correctAnswer: String,
        optionB: String,
        optionC: String
    ): Single<BaseResponseBean> {
        // Every text field is trimmed before sending, while the category id goes as given.
        return apiRepository.api.submitUserQuestion(
            categoryId,
            question.trim(),
            correctAnswer.trim(),
            optionB.trim(),
            optionC.trim()
        ).handleBaseResponse(context)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }
}
