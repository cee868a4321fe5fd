/*
 * Passes FAQ items straight from GetFaqUseCase to the presenter.
 */
package app.faq

import app.game.GetFaqUseCase

class FaqModel(
    private val faqUseCase: GetFaqUseCase
) {
    fun getItems() = faqUseCase.getFaqItems()
}
