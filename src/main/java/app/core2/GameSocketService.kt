/*
 * Contract for the game's WebSocket link: sending answer and dash payloads, starting the
 * connection, and observing connection state and parsed incoming messages.
 */
package app.core2

import com.lorberix.models.scarlet.AnswerPayload
import com.lorberix.models.scarlet.DashPayload
import com.lorberix.models.scarlet.messageType.WsMessage
import io.reactivex.Observable

interface GameSocketService {
    fun sendAnswer(answerPayload: AnswerPayload)
    fun sendDash(dashPayload: DashPayload)
    fun connect()
    fun getConnectionState(): Observable<Boolean>
    fun getMessages(): Observable<WsMessage>
}
