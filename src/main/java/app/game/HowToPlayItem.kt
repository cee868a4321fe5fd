/*
 * Holds one How to Play entry: a question, its answer and a drawable resource id.
 */
package app.game

data class HowToPlayItem(
    val question: String,
    val answer: String,
    val image: Int
)
