/*
 * Derives an answer's id from its text's String.hashCode, as decimal text.
 */
package game.events

object AnswerHasher {
    fun hashAnswer(answer: String): String {
        return hashString(answer)
    }

    private fun hashString(input: String): String {
        return input.hashCode().toString()
    }
}
