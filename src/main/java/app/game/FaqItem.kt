/*
 * Holds one FAQ entry as a question string and its answer string.
 */
package app.game

data class FaqItem(val question: String, val answer: String)
