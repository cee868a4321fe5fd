/*
 * Model for the submit-question screen, passing category loading, the connectivity check and
 * question submission straight through to its three collaborators.
 */
package app.submitquestion

import app.game.NetworkConnectivityChecker
import app.network.requests.CategoryRequest
import app.network.requests.QuestionSubmitRepository

class SubmitQuestionModel(
    private val submitQuestionApiUseCase: QuestionSubmitRepository,
    private val getCategoryListUseCase: CategoryRequest,
    private val networkStateUseCase: NetworkConnectivityChecker
) {
    fun getCategories() = getCategoryListUseCase.fetchCategories()

    fun isNetworkAvailable() = networkStateUseCase.checkConnectivity()

    /**
     * option1 and option2 go out as optionB and optionC, and ignoreElement drops the response so
     * callers only see completion or an error.
     */
    fun submitQuestion(
        categoryId: String,
        question: String,
        correctAnswer: String,
        option1: String,
        option2: String
    ) = submitQuestionApiUseCase.submitQuestion(
        categoryId = categoryId,
        question = question,
        correctAnswer = correctAnswer,
        optionB = option1,
        optionC = option2
    ).ignoreElement()
}
