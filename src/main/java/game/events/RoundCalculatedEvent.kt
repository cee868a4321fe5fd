/*
 * Event that scores a round; roundIndex is zero-based and gameRound is the scored round.
 */
package game.events

import com.lorberix.models.GameRound

data class RoundCalculatedEvent(val roundIndex: Int, val gameRound: GameRound) : GameEvent()
