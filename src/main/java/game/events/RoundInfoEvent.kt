/*
 * Round info event, scheduled together with RoundCalculatedEvent and emitted as RoundInfo.
 */
package game.events

import com.lorberix.models.GameRound

data class RoundInfoEvent(val roundIndex: Int, val gameRound: GameRound) : GameEvent()
