/*
 * Wraps a FeedbackRequest and forwards the comment and rating to its submitFeedback call,
 * returning that Single for the presenter to subscribe to.
 */
package app.rateus.di

import app.network.requests.FeedbackRequest
import com.lorberix.models.ResultResponseBean
import io.reactivex.Single

class RateUsModel(
    rateUsApiUseCase: FeedbackRequest
) {

    private val useCase = rateUsApiUseCase

    fun rateUs(
        comment: String,
        rate: Float
    ): Single<ResultResponseBean<Any>> {
        return useCase.submitFeedback(
            comment = comment,
            rating = rate
        )
    }
}
