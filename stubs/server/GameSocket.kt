// Stand-in for the game server's socket (what app/core2/GameSocketClient.kt connects to): runs the
// next live game's rounds for one connection and takes the app's "answer" and "dash" messages.
package server

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class GameSocket(private val server: GameServer, private val token: String?, private val userId: String?) : WebSocketListener() {
    private val state get() = server.state
    private val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { Thread(it, "game-socket").apply { isDaemon = true } }
    private lateinit var socket: WebSocket
    private var user: User? = null
    private var game: Game? = null
    private var round = -1

    override fun onOpen(webSocket: WebSocket, response: Response) {
        socket = webSocket
        synchronized(state) {
            user = state.userByToken(token)?.takeIf { it.id == userId }
            game = state.nextGame()
        }
        val game = game
        when {
            game == null -> send("MESSAGE.NO_GAME", null)
            user == null -> send("MESSAGE.USER_NOT_SUBSCRIBE", null)
            else -> timer.schedule(::startGame, maxOf(0, game.startAt - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
        }
    }

    private fun startGame() {
        val game = game!!
        val user = user!!
        if (user.id !in game.players && user.id !in game.guests) {
            send("MESSAGE.USER_NOT_SUBSCRIBE", null)
            return
        }
        send("GAME.INFO", mapOf("game" to mapOf("total_questions" to game.questions.size), "mode" to if (user.id in game.players) "play" else "guest"))
        send("GAME.START", null)
        timer.schedule({ startRound(0) }, server.pauseMillis, TimeUnit.MILLISECONDS)
    }

    private fun startRound(index: Int) {
        val game = game!!
        if (game.finished || index >= game.questions.size) return endGame()
        round = index
        val question = game.questions[index]
        send("ROUND.START", mapOf("question" to mapOf("question_id" to question.id, "question_no" to index + 1, "question" to question.text,
            "fun_fact" to question.funFact, "answers" to question.answers.mapIndexed { i, text ->
                mapOf("answer_id" to i.toString(), "option_id" to ('a' + i).toString(), "question_id" to question.id, "game_id" to game.id, "answer" to text)
            }), "questions_amount" to game.questions.size, "time_left" to server.roundSeconds))
        timer.schedule({ closeRound(index) }, server.roundSeconds.toLong(), TimeUnit.SECONDS)
    }

    private fun closeRound(index: Int) {
        val game = game!!
        val question = game.questions[index]
        send("ROUND.INFO", null)
        val picks = synchronized(state) { game.answers.values.mapNotNull { it[question.id] } }
        send("ROUND.CALCULATED", mapOf("results" to mapOf("question" to question.text, "number" to index + 1,
            "answers" to question.answers.mapIndexed { i, text ->
                mapOf("answer" to text, "correct" to if (i == question.correct) 1 else 0, "total" to picks.count { it == i })
            }), "questions_amount" to game.questions.size, "time_left" to 0))
        timer.schedule({ startRound(index + 1) }, server.pauseMillis, TimeUnit.MILLISECONDS)
    }

    private fun endGame() {
        val game = game!!
        val user = user!!
        val results = synchronized(state) {
            state.finishGame(game)
            val winners = state.winners.filter { it.gameId == game.id }
            mapOf("winners" to mapOf("list" to winners.map { winner ->
                val winnerUser = state.userById(winner.userId)
                mapOf("image" to winnerUser?.image, "game_winner_id" to winner.userId, "game_id" to game.id, "user_id" to winner.userId,
                    "prize_amount" to "%.2f".format(winner.prize), "total_prize_amount" to "%.2f".format(game.prize), "status" to "1",
                    "created_at" to winner.at, "name" to winnerUser?.username, "country_code" to winnerUser?.countryCode, "prize_type" to winner.prizeType)
            }, "count" to winners.size.toString()),
                "score" to ApiRoutes(server).scoreBoard(game, user, state.correctCount(game, user.id),
                    winners.filter { it.userId == user.id }.sumOf { it.prize }))
        }
        send("GAME.RESULTS", results)
        send("GAME.END", null)
    }

    /** {"event":"answer","payload":{option_id,answer_id,question_id,game_id}} or {"event":"dash","payload":{question_id,game_id}} */
    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = server.moshi.adapter(Map::class.java).fromJson(text) ?: return
        val payload = message["payload"] as? Map<*, *> ?: return
        val game = game ?: return
        val user = user?.takeIf { it.id in game.players } ?: return
        val question = game.questions.getOrNull(round)?.takeIf { it.id == payload["question_id"] } ?: return
        synchronized(state) {
            val answers = game.answers.getOrPut(user.id) { mutableMapOf() }
            when (message["event"]) {
                "answer" -> if (question.id !in answers) answers[question.id] = (payload["answer_id"] as String).toInt()
                "dash" -> if (user.dashes > 0 && answers[question.id] != question.correct) {
                    user.dashes--
                    answers[question.id] = -1
                }
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        timer.shutdownNow()
        webSocket.close(1000, null)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        timer.shutdownNow()
    }

    private fun send(message: String, data: Any?) {
        socket.send(server.json(if (data == null) mapOf("message" to message) else mapOf("message" to message, "data" to data)))
    }
}
