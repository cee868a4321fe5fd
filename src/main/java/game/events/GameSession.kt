/*
 * Runs a local, timed quiz game behind the GameSocketService interface, with no real connection.
 * startGame draws rounds from remote config, builds a schedule of delayed events, and turns each
 * event into a WsMessage that is pushed to gameSubject, which getMessages exposes, and is also
 * emitted by the returned stream. State is shared across calls: createRoundStart sets the current
 * round's answers and correct answer, sendAnswer records the player's pick and score, and
 * createRoundCalculated and createGameResults read both. sendAnswer needs a RoundStart to have
 * been built first, because it dereferences currentCorrectAnswer with !!.
 */
package game.events

import app.core2.GameSocketService
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.extensions.DateTimeFormats
import com.lorberix.models.GameRound
import com.lorberix.models.scarlet.AnswerPayload
import com.lorberix.models.scarlet.DashPayload
import com.lorberix.models.scarlet.messageType.GameEnd
import com.lorberix.models.scarlet.messageType.GamePrepare
import com.lorberix.models.scarlet.messageType.GameResults
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.models.scarlet.messageType.GameStart
import com.lorberix.models.scarlet.messageType.RoundCalculated
import com.lorberix.models.scarlet.messageType.RoundCalculatedAnswer
import com.lorberix.models.scarlet.messageType.RoundCalculatedData
import com.lorberix.models.scarlet.messageType.RoundCalculatedResult
import com.lorberix.models.scarlet.messageType.RoundInfo
import com.lorberix.models.scarlet.messageType.RoundStart
import com.lorberix.models.scarlet.messageType.RoundStartAnswer
import com.lorberix.models.scarlet.messageType.RoundStartData
import com.lorberix.models.scarlet.messageType.RoundStartQuestion
import com.lorberix.models.scarlet.messageType.Winners
import com.lorberix.models.scarlet.messageType.WsMessage
import com.lorberix.models.scoreboard.ScoreBoardResult
import com.lorberix.models.winnersResponse.WinnerResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

class GameSession(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val firebaseConfigRepository: RemoteConfigRepository
) : GameSocketService {

    /**
     * Maps each questionId to the shuffled answer order sent at round start, so the round results
     * list answers in that same order.
     */
    private var answersByQuestion = mutableMapOf<String, List<String>>()
    private var currentCorrectAnswer: String? = null
    /**
     * Hashed id of the player's last pick. It is cleared at each round start so a previous round's
     * pick does not mark the next round's answers.
     */
    private var selectedAnswerId: String? = null
    /**
     * Every sendAnswer call that matches the correct hash adds one, so repeated correct
     * submissions in a round each count.
     */
    private var correctAnswerCount = 0

    private var gameRounds: List<GameRound> = listOf()
    /**
     * As a PublishSubject, it gives subscribers only messages emitted after they subscribe and
     * replays nothing.
     */
    private val gameSubject = PublishSubject.create<WsMessage>()

    override fun getConnectionState(): Observable<Boolean> = Observable.just(true)

    override fun getMessages(): Observable<WsMessage> = gameSubject


    companion object {
        /**
         * Emits the schedule entries synchronously, in list order.
         */
        private fun createGameSource(gameData: List<ScheduledEvent>, ignoredStartGame: Boolean): ObservableSource<ScheduledEvent> {
            return Observable.fromIterable(gameData)
        }

        /**
         * The timer counts eventTime seconds from its own subscription. Because concatMapEager
         * subscribes to all timers at once, each eventTime is an absolute offset from the start,
         * not a gap after the previous event.
         */
        private fun delayEvent(event: ScheduledEvent): ObservableSource<ScheduledEvent> {
            return Observable.timer(event.eventTime.toLong(), TimeUnit.SECONDS).map { event }
        }

        private fun logEvent(event: ScheduledEvent) {
            Timber.tag("GameTimeLog").d(event.event::class.simpleName!!)
        }

        /**
         * The when is exhaustive over the sealed GameEvent. The builders it calls read and write
         * session state, so events must be converted in schedule order.
         */
        private fun toWsMessage(gameSession: GameSession, event: ScheduledEvent): WsMessage {
            return when (val data = event.event) {
                is GameStartEvent -> GameStart
                is RoundStartEvent -> gameSession.createRoundStart(data)
                is RoundInfoEvent -> RoundInfo
                is RoundCalculatedEvent -> gameSession.createRoundCalculated(data)
                is GameResultsEvent -> gameSession.createGameResults()
                is GameEndEvent -> GameEnd
                is GamePrepareEvent -> GamePrepare
            }
        }

        private fun emitMessage(gameSession: GameSession, message: WsMessage) {
            gameSession.gameSubject.onNext(message)
        }

    }

    /**
     * Builds one winner entry with the stored user name plus fixed values, and a score from
     * correctAnswerCount against the configured question count. For example, 3 correct of 5 gives
     * scorePercentage 100 * 0.6 = 60.0 and prizeAmount "100", while 0 correct gives "0".
     * totalQuestions uses the configured count even when fewer rounds were drawn.
     */
    private fun createGameResults(): GameResults {
        val time = DateTime.now()
        val date = DateTimeFormats.format(time)
        val name = sharedPreferencesRepository.userName
        val winnerList = listOf(
            WinnerResult(
                image = "", gameWinnerId = "1017", gameId = "1919",
                userId = "820", prizeAmount = "100", totalPrizeAmount = "100", status = "1",
                createdAt = date.toString(), name = name, countryCode = "NGA"
            )
        )
        val winners = Winners(winnerList, "1")
        val result = ScoreBoardResult(
            maxCorrect = correctAnswerCount.toString(),
            correctCount = correctAnswerCount.toString(),
            totalQuestions = getRoundDuration().toString(),
            prizeAmount = if (correctAnswerCount > 0) "100" else "0",
            scorePercentage = 100 * (correctAnswerCount.toDouble() / getRoundDuration()),
            countryCode = "NGA",
        )
        val resultsData =
            GameResultsData(winners = winners, score = result)
        return GameResults(data = resultsData)
    }

    private fun createRoundCalculated(event: RoundCalculatedEvent): RoundCalculated {
        // An unknown questionId yields an empty answer list.
        val answers = answersByQuestion[event.gameRound.questionId] ?: listOf()
        val question = event.gameRound.question
        val roundNo = event.roundIndex + 1
        // correct is 1 only for the right answer. total is 1 for the right answer or the player's
        // pick, matched by hash. For example, with answers A, B, C, where B is right and C was
        // picked, correct is 0,1,0 and total is 0,1,1.
        val resultsAnswers = answers.map {
            RoundCalculatedAnswer(
                answer = it,
                correct = (if (event.gameRound.isCorrectAnswer(it)) 1 else 0),
                total = (if (selectedAnswerId == AnswerHasher.hashAnswer(it) || event.gameRound.isCorrectAnswer(it)) 1 else 0),
            )
        }
        val resultData = RoundCalculatedResult(
            question = question,
            number = roundNo,
            answers = resultsAnswers
        )
        // timeLeft 3 equals the gap between this event and the next round start (see
        // getRoundSpacing).
        val data = RoundCalculatedData(
            results = resultData,
            questionsAmount = getRoundDuration(),
            timeLeft = 3
        )
        return RoundCalculated(data = data)
    }

    /**
     * Resets the pick, records the answer order and correct answer for later scoring, and gives
     * each answer an id equal to its text hash. sendAnswer and createRoundCalculated compare by
     * that hash, so identical texts share an id.
     */
    private fun createRoundStart(event: RoundStartEvent): RoundStart {
        val shuffledAnswers = event.gameRound.shuffledAnswers
        selectedAnswerId = null
        answersByQuestion[event.gameRound.questionId] = shuffledAnswers
        currentCorrectAnswer = event.gameRound.correctAnswer

        val questionAnswers = shuffledAnswers.map {
            RoundStartAnswer(
                answerId = AnswerHasher.hashAnswer(it),
                optionId = "1",
                questionId = event.roundIndex.toString(),
                gameId = "1",
                answer = it,
            )
        }
        // questionNo carries the 1-based round number.
        val question = RoundStartQuestion(
            questionId = event.gameRound.questionId,
            question = event.gameRound.question,
            questionNo = event.roundIndex + 1,
            funFact = event.gameRound.funFact,
            answers = questionAnswers
        )

        // timeLeft is the configured answer time, returned by getRoundCount.
        val data = RoundStartData(
            question = question,
            questionsAmount = getRoundDuration(),
            timeLeft = getRoundCount()
        )
        return RoundStart(data = data)
    }

    /**
     * Returns demoGameAnswerTime, used as the seconds allowed per question in the messages and the
     * schedule.
     */
    private fun getRoundCount() = firebaseConfigRepository.demoGameAnswerTime

    /**
     * Returns demoGameQuestions, the number of rounds drawn and reported as questionsAmount.
     */
    private fun getRoundDuration() = firebaseConfigRepository.demoGameQuestions

    /**
     * Offset from a round start to that round's info and calculated events. For example, an answer
     * time of 10 gives 15.
     */
    private fun getQuestionOffset() = getRoundCount() + 5

    /**
     * Gap between consecutive round starts. With an answer time of 10 this is 18, leaving 3 s
     * after the calculated event at 15.
     */
    private fun getRoundSpacing() = getRoundCount() + 5 + 3

    /**
     * Does nothing; startGame drives the session.
     */
    override fun connect() {
    }

    // Builds the timeline of game events, each with its delay in seconds.
    private fun buildEventSchedule(gameRounds: List<GameRound>): List<ScheduledEvent> {
        // Example with an answer time of 10 and 2 rounds: prepare, start and the round 0 start at
        // 0; info and calculated at 15; round 1 start at 18; info and calculated at 33; end at 38;
        // results at 39. Events with equal times come out in list order, so info precedes
        // calculated.
        val query = mutableListOf<ScheduledEvent>()
        query.add(ScheduledEvent(0, GamePrepareEvent))
        query.add(ScheduledEvent(0, GameStartEvent))
        gameRounds.forEachIndexed { index, gameRound ->
            query.add(
                ScheduledEvent(
                    index * getRoundSpacing(),
                    RoundStartEvent(index, gameRound)
                )
            )
            query.add(
                ScheduledEvent(
                    index * getRoundSpacing() + getQuestionOffset(),
                    RoundInfoEvent(index, gameRound)
                )
            )
            query.add(
                ScheduledEvent(
                    index * getRoundSpacing() + getQuestionOffset(),
                    RoundCalculatedEvent(index, gameRound)
                )
            )
        }
        // The last calculated event is at n*spacing - 3, so end follows 5 s later and results 6 s
        // later.
        query.add(ScheduledEvent(gameRounds.size * getRoundSpacing() + 2, GameEndEvent))
        query.add(ScheduledEvent(gameRounds.size * getRoundSpacing() + 3, GameResultsEvent))
        return query
    }

    /**
     * Called with no prior RoundStart, the !! throws a NullPointerException.
     */
    override fun sendAnswer(answerPayload: AnswerPayload) {
        selectedAnswerId = answerPayload.payload.answerId
        if (answerPayload.payload.answerId == AnswerHasher.hashAnswer(currentCorrectAnswer!!)) {
            correctAnswerCount++
        }
    }

    /**
     * Dash payloads are ignored.
     */
    override fun sendDash(dashPayload: DashPayload) {
    }

    @Throws(IOException::class)
    fun startGame(): Observable<WsMessage> {
        // Resets the score and the answer map so a new game does not reuse the previous one's
        // results.
        correctAnswerCount = 0
        // Draws a random subset of up to the configured count; it has fewer rounds if the config
        // holds fewer questions.
        gameRounds = firebaseConfigRepository.demoQuestions
            .shuffled()
            .take(getRoundDuration())
        answersByQuestion = mutableMapOf()

        // The returned Observable is cold, so nothing reaches gameSubject until it is subscribed.
        // Each subscription replays the whole timed schedule.
        val gameData = buildEventSchedule(gameRounds)

        // Each scheduled event is delayed by its eventTime, logged by class name, turned into a
        // message with toWsMessage and handed to emitMessage. All delays run from the start at
        // once, and events come out in their listed order.
        return Observable.just(true)
            .delay(1L, TimeUnit.SECONDS)
            .flatMap { ignoredStartGame ->
                createGameSource(gameData, ignoredStartGame)
            }
            .concatMapEager { gameData ->
                delayEvent(gameData)
            }
            .doOnNext { event ->
                logEvent(event)
            }
            .map { event -> toWsMessage(this, event) }
            .doOnNext { event: WsMessage ->
                emitMessage(this, event)
            }
    }

}
