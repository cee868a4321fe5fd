/*
 * Starts a round; roundIndex is zero-based and gameRound supplies the question and answers.
 */
package game.events

import com.lorberix.models.GameRound

data class RoundStartEvent(val roundIndex: Int, val gameRound: GameRound) : GameEvent()
