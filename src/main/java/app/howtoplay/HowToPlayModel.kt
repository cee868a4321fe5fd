/*
 * Model for the how-to-play screen; getItems reads the FAQ provider's items.
 */
package app.howtoplay

import app.game.HowToPlayFaqProvider

class HowToPlayModel(private val howToPlayUseCase: HowToPlayFaqProvider) {
    fun getItems() = howToPlayUseCase.items
}
