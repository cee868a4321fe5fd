// Stand-in for the game's server data (the back end behind app/network/ApiService.kt and the game
// socket of app/core2/GameSocketClient.kt): a small in-memory state that the requests change.
package server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

data class User(
    val id: String,
    var token: String,
    var email: String,
    var username: String,
    /** The Firebase user id (the ID token's subject) the user signs in as. */
    val uid: String = "",
    var countryCode: String = "NGA",
    var gameCountries: MutableSet<String> = mutableSetOf(countryCode),
    var firebaseIntegrations: MutableSet<String> = mutableSetOf(),
    var credits: Int = 0,
    var dashes: Int = 0,
    var points: Int = 0,
    var weeklyPoints: Int = 0,
    var earnings: Double = 0.0,
    var cashoutEntireAmount: Boolean = false,
    var phone: String = "",
    var phoneCode: String = "",
    var image: String = "",
    var agentRequested: Boolean = false,
    var notificationsOn: Boolean = true,
    var starterCreditClaimed: Boolean = false,
    var referralCode: String = "",
    var referredBy: String? = null,
    var deviceToken: String = "",
    var isNewUser: Boolean = true,
    var gamesPlayed: Int = 0,
    var correctAnswers: Int = 0,
    var questionsAnswered: Int = 0,
    var highScore: Double = 0.0
)

data class Question(val id: String, val text: String, val funFact: String, val answers: List<String>, val correct: Int)

data class Game(
    val id: String,
    val name: String,
    val category: String,
    val prize: Double,
    val prizeType: String,
    val minCredit: Int,
    val dashesToUse: Int,
    val countryCode: String,
    var startAt: Long,
    val questions: List<Question>,
    val players: MutableSet<String> = mutableSetOf(),
    val guests: MutableSet<String> = mutableSetOf(),
    /** userId -> question id -> answer index (-1 when a dash was used) */
    val answers: MutableMap<String, MutableMap<String, Int>> = mutableMapOf(),
    var finished: Boolean = false
)

data class Winner(val gameId: String, val userId: String, val prize: Double, val prizeType: String, val at: String)
data class Notification(val id: String, val userId: String, val message: String, var read: Boolean = false, val at: String)
data class CreditRecord(val id: String, val userId: String, val amount: Int, val status: String, val receiverId: String? = null, val at: String)
/** status is the earning-history label the app reads: 0 pending payout, 1 earned, 2 paid out, 8 credits bought */
data class EarningRecord(val userId: String, val amount: Double, val status: String, val at: String, val bankId: String? = null)
data class Bank(val code: String, val name: String)
data class UserBank(val id: String, val userId: String, val accountNumber: String, val name: String, val bankCode: String, var isDefault: Boolean)
data class Card(val id: String, val userId: String, val authorizationCode: String, val cardType: String, val last4: String,
                val expMonth: String, val expYear: String, val bank: String, var isDefault: Boolean)
data class DashBundle(val name: String, val dashAmount: Int, val creditPrice: Int)
/** A charge through a billing service (Play Billing, Paystack, M-Pesa, bank): unpaid until a test marks it paid. */
data class Payment(val reference: String, val userId: String, val productId: String, val credits: Int, var credited: Boolean = false)
data class Category(val id: String, val name: String)
/** A file part of a multipart request: its file name and content. */
class Upload(val name: String, val bytes: ByteArray)
data class SubmittedQuestion(val userId: String, val categoryId: String, val question: String, val answers: List<String>)

class ServerState {
    private val ids = AtomicInteger(100)
    fun nextId(): String = ids.incrementAndGet().toString()
    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    var latestAppVersion = 1
    var minimumAppVersion = 0
    var newUserCredits = 5
    var starterCredits = 3
    var practicePoints = 10
    val products = mutableMapOf("credits_10" to 10, "credits_50" to 50, "credits_100" to 100)
    val creditPrice = 1.0

    val users = mutableListOf<User>()
    val games = mutableListOf<Game>()
    val winners = mutableListOf<Winner>()
    val notifications = mutableListOf<Notification>()
    val creditHistory = mutableListOf<CreditRecord>()
    val earningHistory = mutableListOf<EarningRecord>()
    val banks = mutableListOf(Bank("044", "Access Bank"), Bank("058", "GTBank"), Bank("011", "First Bank"))
    val userBanks = mutableListOf<UserBank>()
    val cards = mutableListOf<Card>()
    /** Uploaded pictures by their path under the server's address (images/USER/NAME). */
    val images = mutableMapOf<String, ByteArray>()
    val payments = mutableListOf<Payment>()
    val dashBundles = mutableListOf(DashBundle("Starter", 3, 2), DashBundle("Pro", 10, 5))
    val categories = mutableListOf(Category("1", "General"), Category("2", "Football"))
    val submittedQuestions = mutableListOf<SubmittedQuestion>()
    val ratings = mutableListOf<Pair<String, String>>()

    init {
        addGame(startInMillis = 60_000)
    }

    /** Adds a live game that starts after the given time, with three questions of three answers each. */
    fun addGame(startInMillis: Long, prize: Double = 1000.0, minCredit: Int = 1): Game = synchronized(this) {
        val id = nextId()
        val questions = listOf(
            Question(nextId(), "What is the capital of Nigeria?", "Abuja became the capital in 1991.", listOf("Lagos", "Abuja", "Kano"), 1),
            Question(nextId(), "How many players does a football team field?", "Substitutes joined the game in 1958.", listOf("9", "10", "11"), 2),
            Question(nextId(), "Which planet is closest to the sun?", "A year on Mercury lasts 88 days.", listOf("Mercury", "Venus", "Mars"), 0)
        )
        Game(id, "Live Quiz $id", "General", prize, "cash_prize", minCredit, 1, "NGA",
            System.currentTimeMillis() + startInMillis, questions).also { games.add(it) }
    }

    fun userByToken(token: String?): User? = users.firstOrNull { !token.isNullOrEmpty() && it.token == token }
    fun userById(id: String?): User? = users.firstOrNull { it.id == id }
    fun nextGame(): Game? = games.filter { !it.finished }.minByOrNull { it.startAt }
    fun gameById(id: String?): Game? = games.firstOrNull { it.id == id }

    /** Signs in by e-mail (or, without one, by the Firebase user id); a new e-mail or id creates the user. */
    fun signIn(uid: String, email: String, country: String, allocateCredits: Boolean, deviceToken: String): User = synchronized(this) {
        val existing = users.firstOrNull { if (email.isEmpty()) it.uid == uid else it.email == email }
        if (existing != null) {
            existing.isNewUser = false
            existing.token = UUID.randomUUID().toString()
            return existing
        }
        val id = nextId()
        val user = User(id, UUID.randomUUID().toString(), email, "player$id", uid, country.ifEmpty { "NGA" },
            referralCode = "REF$id", deviceToken = deviceToken)
        user.gameCountries = mutableSetOf(user.countryCode)
        if (allocateCredits) addCredits(user, newUserCredits, "new_user")
        users.add(user)
        notify(user, "Welcome to LorbeRix, ${user.username}!")
        user
    }

    fun addCredits(user: User, amount: Int, status: String, receiver: User? = null) {
        user.credits += amount
        creditHistory.add(CreditRecord(nextId(), user.id, amount, status, receiver?.id, now()))
    }

    fun notify(user: User, message: String) {
        notifications.add(Notification(nextId(), user.id, message, at = now()))
    }

    fun creditsFor(productId: String): Int = products[productId] ?: productId.filter { it.isDigit() }.toIntOrNull() ?: 1

    /** References (purchase tokens, payment and bank-charge references) that a billing service reported paid. */
    val paidReferences = mutableSetOf<String>()

    /** A test's own call: the billing service reports this charge as paid; the user gets the credits once. */
    fun markPaid(reference: String) = synchronized(this) {
        paidReferences.add(reference)
        payments.firstOrNull { it.reference == reference }?.let { creditPayment(it) }
    }

    fun creditPayment(payment: Payment): Boolean {
        if (payment.reference !in paidReferences) return false
        if (!payment.credited) {
            payment.credited = true
            userById(payment.userId)?.let { addCredits(it, payment.credits, "purchase") }
        }
        return true
    }

    /** Correct answers of a user in a game; a dash counts as a correct answer. */
    fun correctCount(game: Game, userId: String): Int =
        game.questions.count { q -> game.answers[userId]?.get(q.id).let { it == q.correct || it == -1 } }

    /** Ends a game: players who answered every question share the prize; scores and points are recorded. */
    fun finishGame(game: Game) = synchronized(this) {
        if (game.finished) return
        game.finished = true
        val perfect = game.players.filter { correctCount(game, it) == game.questions.size }
        perfect.forEach { userId ->
            val share = game.prize / perfect.size
            winners.add(Winner(game.id, userId, share, game.prizeType, now()))
            userById(userId)?.let {
                it.earnings += share
                earningHistory.add(EarningRecord(it.id, share, "1", now()))
                notify(it, "You won ${"%.2f".format(share)} in ${game.name}")
            }
        }
        game.players.forEach { userId ->
            val user = userById(userId) ?: return@forEach
            val correct = correctCount(game, userId)
            user.gamesPlayed++
            user.correctAnswers += correct
            user.questionsAnswered += game.questions.size
            user.points += correct * 10
            user.weeklyPoints += correct * 10
            user.highScore = maxOf(user.highScore, 100.0 * correct / game.questions.size)
        }
    }
}
