// Stand-in for the game server's REST API (every endpoint of app/network/ApiService.kt): answers
// from ServerState in the JSON shapes of the app's com.lorberix.models classes, and changes the
// state as the requests ask.
package server

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.Base64
import java.net.URLDecoder

class ApiRoutes(private val server: GameServer) {
    private val state get() = server.state
    private val pageSize = 10

    private class Failure(val httpCode: Int, val code: Int, val msg: String) : Exception(msg)

    fun answer(request: RecordedRequest, route: String): MockResponse {
        val url = request.requestUrl!!
        val form = readBody(request)
        fun param(name: String): String? = url.queryParameter(name) ?: form[name] as String?
        val user = state.userByToken(request.getHeader("Accesstoken")) ?: state.userById(param("userId"))
        fun me(): User = user ?: throw Failure(401, 401, "Unauthorized")
        fun page(): Int = param("count")?.toIntOrNull() ?: 0
        val method = request.method
        return try {
            val body: Any? = when {
                route == "v2/version" -> ok(appVersion(param("app_version")!!.toInt()))
                route == "rating" -> { state.ratings.add(param("rating_star")!! to param("feedback")!!); ok(null) }
                route == "v2/sign-in-firebase" -> signIn(form)
                route == "v2/firebase-accounts" -> ok(profile(me().also { it.firebaseIntegrations.add(signInProvider(param("authorization_code")!!)) }))
                route == "v2/payments/google-play-billing" -> playBilling(me(), param("purchaseToken")!!, param("productId")!!)
                route == "Logout" -> { me().token = ""; ok(null) }
                route == "v2/user-dashboard" -> dashboard(me())
                route == "v2/points/get-config-values" -> ok(mapOf(
                    "live" to mapOf("participation" to 5, "correctAnswer" to 10, "booster" to 2, "multiplier" to 2),
                    "practice" to practiceConfig()))
                route == "winners-list" -> winners(param("game_id")!!, page())
                route == "v2/submit-game-results" -> { state.gameById(param("game_id"))?.let { state.finishGame(it) }; ok(null) }
                route == "category-list" -> pageOf(state.categories.map {
                    mapOf("category_id" to it.id, "category_name" to it.name, "status" to "1", "created_at" to "", "updated_at" to "")
                }, page())
                route == "v2/earnings" -> earnings(me())
                route == "save-card" -> saveCard(me(), form)
                route == "notification-list" -> pageOf(state.notifications.filter { it.userId == me().id }.reversed().map {
                    mapOf("created_Date" to it.at, "message" to it.message, "notification_id" to it.id, "is_read" to if (it.read) "1" else "0",
                        "notification_type" to "1", "receiver_id" to it.userId, "status" to "1")
                }, page())
                route == "v2/earnings-leader-board" -> pageOf(leaders(param("country")).sortedByDescending { it.earnings }.map {
                    mapOf("id" to it.id.toInt(), "created_at" to "", "country_code" to it.countryCode, "username" to it.username,
                        "converted_total_prize" to "%.2f".format(it.earnings), "common_total_prize" to "%.2f".format(it.earnings),
                        "gender" to null, "currency" to "NGN", "country_id" to it.countryCode, "image" to it.image)
                }, page())
                // the all-time (even) and weekly (odd) rows share one table, each row's id following its rank
                route == "v2/points-leader-board" -> pageOf(leaders(param("country"))
                    .sortedByDescending { if (param("type") == "weekly") it.weeklyPoints else it.points }.mapIndexed { rank, it ->
                        mapOf("id" to 2 * (rank + 1) + if (param("type") == "weekly") 1 else 0, "created_at" to "", "total_points" to (if (param("type") == "weekly") it.weeklyPoints else it.points).toString(),
                            "gender" to null, "country_code" to it.countryCode, "username" to it.username, "country_id" to it.countryCode, "image" to it.image)
                    }, page())
                route == "high-score" -> ok(mapOf("gen_category_id" to "1", "foot_category_id" to "2",
                    "highScoregeneral" to me().highScore, "highScoreFootball" to me().highScore))
                route == "average-score" -> ok(mapOf("gen_category_id" to "1", "foot_category_id" to "2",
                    "averageScoregeneral" to average(me()), "averageScoreFootball" to average(me())))
                route == "agent-request" -> { me().agentRequested = true; ok(null) }
                route == "v2/points/record-practice-game" -> practice(me(), param("questions")!!.toInt(), param("correct")!!.toInt())
                route == "v2/points/multiply" -> multiply(me(), param("points")!!.toInt(), param("multiply") == "true")
                route == "user-question" -> {
                    state.submittedQuestions.add(SubmittedQuestion(me().id, param("category_id")!!, param("question")!!,
                        listOf(param("correct_answer")!!, param("option_b")!!, param("option_c")!!)))
                    ok(null)
                }
                route == "v2/profile-game-options-update" -> {
                    me().gameCountries = form.filter { it.value == "true" }.keys
                        .map { it.removePrefix("country_code_names[").removeSuffix("]") }.toMutableSet()
                    ok(profile(me()))
                }
                route == "v2/credit-transfer" -> transfer(me(), param("username")!!, param("credit_points")!!.toInt())
                route == "app-installpush" -> { user?.deviceToken = param("device_token")!!; ok(null) }
                route == "user-game-score" -> score(me(), param("game_id")!!)
                route == "watch-as-guest" -> watchAsGuest(me(), param("game_id")!!)
                route == "v2/earning-history" -> pageOf(state.earningHistory.filter { it.userId == me().id }.reversed().map {
                    mapOf("status" to it.status, "amount" to it.amount, "earned_on" to it.at, "country_code" to me().countryCode)
                }, page())
                route == "v2/profile-update" -> updateProfile(me(), form)
                route == "v2/profile-add-referral" -> addReferral(me(), param("referral_code")!!)
                // a payout still pending in the old currency holds the home country
                route == "v2/profile-country-update" && state.earningHistory.any { it.userId == me().id && it.status == "0" } ->
                    throw Failure(200, 422, "You cannot switch your country at this time")
                route == "v2/profile-country-update" -> { me().countryCode = param("country_code_name")!!; me().gameCountries.add(me().countryCode); ok(profile(me())) }
                route == "notification-setting" -> { me().notificationsOn = param("status") == "1"; ok(null) }
                route == "credit-history" -> pageOf(state.creditHistory.filter { it.userId == me().id || it.receiverId == me().id }.reversed().map {
                    val sender = state.userById(it.userId); val receiver = state.userById(it.receiverId)
                    val amount = if (it.status == "transfer" && it.userId != me().id) -it.amount else it.amount // a receiver gains what its sender gave
                    mapOf("total" to me().credits.toString(), "id" to it.id, "user_id" to it.userId, "username" to sender?.username,
                        "email" to sender?.email, "image" to sender?.image, "receiver_username" to receiver?.username,
                        "receiver_email" to receiver?.email, "receiver_image" to receiver?.image, "amount" to amount.toString(),
                        "status" to creditStatus(it, me()), "deducted_date" to it.at, "referance_id" to it.id, "credit_points" to amount.toString())
                }, page())
                route == "delete-card" -> { state.cards.removeIf { it.userId == me().id && it.id == param("card_id") }; ok(null) }
                route == "card-list" -> pageOf(state.cards.filter { it.userId == me().id }.map {
                    mapOf("card_id" to it.id, "card_name" to it.cardType, "card_number" to "**** ${it.last4}", "exp_month" to it.expMonth,
                        "exp_year" to it.expYear, "default" to if (it.isDefault) "1" else "0", "reusable" to "1", "username" to me().username)
                }, page())
                route == "credit-bank" -> creditBank(me(), form)
                route == "v2/payout-request" -> payout(me(), param("amount")!!.toDouble(), param("user_bank_id"))
                route == "v2/Reward/claim_starter_credit" -> claimStarterCredit(me())
                route == "v2/games" -> pageOf(state.games.filter { !it.finished }.sortedBy { it.startAt }.map {
                    mapOf("color" to "#3F51B5", "country" to mapOf("currency" to "NGN", "currency_symbol" to "₦", "game_mode" to true, "id" to 1,
                        "name" to "Nigeria", "phonecode" to "234", "sortname" to it.countryCode),
                        "min_credit" to it.minCredit, "encoded_id" to it.id, "game_timestamp" to it.startAt.toString(), "id" to it.id.toInt(),
                        "prize_amount" to it.prize, "prize_type" to it.prizeType, "start" to it.startAt.toString(),
                        "status" to if (it.startAt <= System.currentTimeMillis()) "live" else "upcoming", "title" to it.name)
                }, page())
                route == "v2/user-banks" && method == "GET" -> ok(state.userBanks.filter { it.userId == me().id }.map { userBank(it) })
                route == "v2/user-banks" -> addUserBank(me(), form)
                route.startsWith("v2/user-banks/") -> {
                    val removed = state.userBanks.removeIf { it.userId == me().id && it.id == route.removePrefix("v2/user-banks/") }
                    if (removed) ok(null) else fail(404, "Bank account not found")
                }
                route == "v2/banks" -> ok(state.banks.map { mapOf("name" to it.name, "code" to it.code) })
                route == "v2/payments/initialize" -> initializePayment(me(), form)
                route == "v2/payments/earnings" -> creditsFromEarnings(me(), param("productId")!!)
                route == "play-game" -> playGame(me(), param("game_id")!!)
                route == "v2/dash-bundles" -> ok(state.dashBundles.map {
                    mapOf("name" to it.name, "user_type" to "1", "dash_amount" to it.dashAmount, "credit_price" to it.creditPrice, "status" to "1")
                })
                route == "v2/dash-bundles/purchase-dash-bundles" -> buyDashes(me(), param("amount")!!.toInt())
                else -> throw Failure(404, 404, "No such endpoint: $method $route")
            }
            respond(200, body)
        } catch (failure: Failure) {
            respond(failure.httpCode, fail(failure.code, failure.msg))
        }
    }

    private fun respond(httpCode: Int, body: Any?) =
        MockResponse().setResponseCode(httpCode).setHeader("Content-Type", "application/json").setBody(server.json(body))

    private fun ok(result: Any?) = mapOf("code" to 200, "msg" to "Success", "result" to result)
    private fun fail(code: Int, msg: String) = mapOf("code" to code, "msg" to msg, "messages" to listOf(msg))

    /** One page of a list; code 307 when the page is empty, next = -1 on the last page. */
    /** The history label the app reads: 1 bought, 2 used, 3 sent, 4 received, 5 spent on dashes. */
    private fun creditStatus(record: CreditRecord, me: User) = when (record.status) {
        "game" -> "2"; "dashes" -> "5"; "transfer" -> if (record.userId == me.id) "3" else "4"; else -> "1"
    }

    private fun pageOf(items: List<Any?>, page: Int): Map<String, Any?> {
        val slice = items.drop(page * pageSize).take(pageSize)
        val next = if ((page + 1) * pageSize < items.size) page + 1 else -1
        return mapOf("code" to if (slice.isEmpty()) 307 else 200, "msg" to if (slice.isEmpty()) "No data" else "Success",
            "result" to slice, "next" to next, "total" to items.size)
    }

    /** Form fields, a JSON body or the parts of a multipart body (a file part as an Upload). */
    private fun readBody(request: RecordedRequest): Map<String, Any?> {
        val type = request.getHeader("Content-Type") ?: return emptyMap()
        return when {
            type.startsWith("application/x-www-form-urlencoded") -> request.body.readUtf8().split('&').filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            type.startsWith("application/json") ->
                @Suppress("UNCHECKED_CAST") (server.moshi.adapter(Map::class.java).fromJson(request.body.readUtf8()) as Map<String, Any?>)
            type.startsWith("multipart/") -> {
                val fields = mutableMapOf<String, Any?>()
                MultipartReader(request.body, type.toMediaType().parameter("boundary")!!).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"] ?: continue
                        val name = Regex("name=\"([^\"]*)\"").find(disposition)!!.groupValues[1]
                        val file = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                        fields[name] = if (file != null) Upload(file, part.body.readByteArray()) else part.body.readUtf8()
                    }
                }
                fields
            }
            else -> emptyMap()
        }
    }

    private fun appVersion(version: Int) = when {
        version < state.minimumAppVersion -> "FORCE_UPDATE"
        version < state.latestAppVersion -> "NEEDS_UPDATE"
        else -> "OK"
    }

    fun profile(user: User) = mapOf(
        "mobile_verified" to if (user.phone.isEmpty()) 0 else 1, "phone" to user.phone, "accesstoken" to user.token,
        "user_type" to "1", "status" to "1", "notification_status" to if (user.notificationsOn) 1 else 0, "image" to user.image,
        "phone_code" to user.phoneCode, "otp_expire_time" to "", "country_code" to user.phoneCode, "country_code_name" to user.countryCode,
        "is_new_user" to user.isNewUser, "referral_code" to user.referralCode, "username" to user.username,
        "total_credits" to user.credits.toString(), "email" to user.email, "total_dashes" to user.dashes.toString(), "user_id" to user.id,
        "game_countries" to user.gameCountries.toList(), "otp" to "", "image_thumb" to user.image,
        "is_facebook_connected" to ("facebook.com" in user.firebaseIntegrations), "firebase_integrations" to user.firebaseIntegrations.toList(),
        "total_points" to user.points.toString())

    /** The claims of a Firebase ID token (the Firebase stand-in's unsigned JWT). */
    private fun claims(idToken: String): Map<*, *> =
        server.moshi.adapter(Map::class.java).fromJson(String(Base64.getUrlDecoder().decode(idToken.split(".")[1])))!!

    /** The provider a Firebase ID token was issued through. */
    private fun signInProvider(idToken: String): String = (claims(idToken)["firebase"] as Map<*, *>)["sign_in_provider"] as String

    /** A user without an e-mail (Facebook, anonymous) is known by the Firebase user id, the ID token's subject. */
    private fun signIn(request: Map<String, Any?>): Any {
        val email = request["email"] as String? ?: ""
        val user = state.signIn(if (email.isEmpty()) claims(request["authorization_code"] as String)["sub"] as String else "", email,
            request["country_code_name"] as String? ?: "", request["allocate_new_user_credits"] == true, request["device_token"] as String? ?: "")
        return ok(profile(user))
    }

    private fun playBilling(user: User, purchaseToken: String, productId: String): Any {
        val payment = state.payments.firstOrNull { it.reference == purchaseToken }
            ?: Payment(purchaseToken, user.id, productId, state.creditsFor(productId)).also { state.payments.add(it) }
        if (!state.creditPayment(payment)) throw Failure(402, 402, "Payment not completed")
        return ok(mapOf("user_total_credits" to user.credits, "credits_bought" to payment.credits))
    }

    private fun dashboard(user: User): Any {
        val game = state.nextGame()
        val now = System.currentTimeMillis()
        val userInfo = mapOf("user_id" to user.id, "name" to user.username, "user_type" to "1", "total_game_played" to user.gamesPlayed.toString(),
            "total_correct_count" to user.correctAnswers.toString(), "highest_score_percent" to user.highScore, "total_dashes" to user.dashes.toString(),
            "total_question" to user.questionsAnswered.toString(), "avg" to "%.1f".format(average(user)), "total_points" to user.points.toString(),
            "weekly_points" to user.weeklyPoints.toString(), "total_credits" to user.credits.toString(), "one_credit_price" to state.creditPrice.toInt(),
            "leaderboard_date_end" to (now + 7 * 24 * 3600_000L) / 1000, "new_user_starter_credit" to user.starterCreditClaimed,
            "game_id" to game?.id, "correct" to user.correctAnswers.toString(),
            "rank" to (state.users.sortedByDescending { it.points }.indexOf(user) + 1).toString(), "country_code" to user.countryCode,
            "is_agent" to "0", "percentile_rank" to "0", "total_earning" to "%.2f".format(user.earnings), "dash_earned" to 0)
        val result = game?.let {
            mapOf("credit_exists" to if (user.id in it.players) 1 else 0, "game_id" to it.id, "game_name" to it.name, "category_name" to it.category,
                "game_prize" to it.prize, "prize_type" to it.prizeType, "dashes_to_use" to it.dashesToUse,
                "game_in_progress" to if (it.startAt <= now) 1 else 0, "current_time" to now, "game_timestamp" to it.startAt.toString(),
                "is_guest_allowed" to "1", "country_code" to it.countryCode, "min_credit" to it.minCredit)
        }
        return mapOf("code" to if (game == null) 522 else 200, "msg" to if (game == null) "No upcoming game" else "Success",
            "result" to result, "user_info" to userInfo)
    }

    private fun average(user: User) = if (user.questionsAnswered == 0) 0.0 else 100.0 * user.correctAnswers / user.questionsAnswered

    private fun winners(gameId: String, page: Int): Any {
        val list = state.winners.filter { it.gameId == gameId }
        val total = list.sumOf { it.prize }
        return pageOf(list.map { winner ->
            val user = state.userById(winner.userId)
            mapOf("image" to user?.image, "game_winner_id" to winner.userId, "game_id" to winner.gameId, "user_id" to winner.userId,
                "prize_amount" to "%.2f".format(winner.prize), "total_prize_amount" to "%.2f".format(total), "status" to "1",
                "created_at" to winner.at, "name" to user?.username, "country_code" to user?.countryCode, "prize_type" to winner.prizeType)
        }, page).plus("total" to "%.2f".format(total))
    }

    private fun earnings(user: User): Any {
        val cashouts = state.earningHistory.filter { it.userId == user.id && (it.status == "0" || it.status == "2") }.sumOf { it.amount }
        return ok(mapOf("totalEarnings" to mapOf("amount" to user.earnings, "country_code" to user.countryCode),
            "totalCashout" to mapOf("amount" to cashouts, "country_code" to user.countryCode), "cashoutEntireAmount" to user.cashoutEntireAmount))
    }

    private fun saveCard(user: User, form: Map<String, Any?>): Any {
        val makeDefault = form["make_default"] == "1"
        if (makeDefault) state.cards.filter { it.userId == user.id }.forEach { it.isDefault = false }
        state.cards.add(Card(state.nextId(), user.id, form["authorization_code"] as String, form["card_type"] as String, form["last4"] as String,
            form["exp_month"] as String, form["exp_year"] as String, form["bank"] as String, makeDefault))
        return ok(null)
    }

    private fun leaders(country: String?) = state.users.filter { country == null || it.countryCode == country }

    private fun practiceConfig() = mapOf("participation" to 1, "correctAnswer" to state.practicePoints, "booster" to 1, "multiplier" to 2)

    private fun practice(user: User, questions: Int, correct: Int): Any {
        if (correct > questions) throw Failure(422, 422, "More correct answers than questions")
        val config = practiceConfig()
        val points = config.getValue("participation") + correct * config.getValue("correctAnswer") +
            if (correct == questions) config.getValue("booster") else 0
        user.points += points
        user.weeklyPoints += points
        return ok(mapOf("pointsEarned" to points, "operationId" to state.nextId().toInt()))
    }

    private fun multiply(user: User, points: Int, multiply: Boolean): Any {
        if (multiply) {
            user.points += points
            user.weeklyPoints += points
        }
        return ok(mapOf("points" to user.points))
    }

    private fun transfer(user: User, username: String, credits: Int): Any {
        val receiver = state.users.firstOrNull { it.username == username } ?: throw Failure(200, 404, "Username does not exist")
        if (credits <= 0 || credits > user.credits) throw Failure(200, 524, "Not enough credits")
        user.credits -= credits
        state.creditHistory.add(CreditRecord(state.nextId(), user.id, -credits, "transfer", receiver.id, state.now()))
        receiver.credits += credits
        state.notify(receiver, "${user.username} sent you $credits credits")
        return ok(mapOf("total_credits" to user.credits))
    }

    private fun score(user: User, gameId: String): Any {
        val game = state.gameById(gameId) ?: throw Failure(200, 404, "No such game")
        val correct = state.correctCount(game, user.id)
        val prize = state.winners.filter { it.gameId == gameId && it.userId == user.id }.sumOf { it.prize }
        return ok(scoreBoard(game, user, correct, prize))
    }

    fun scoreBoard(game: Game, user: User, correct: Int, prize: Double) = mapOf(
        "max_correct" to (game.players.maxOfOrNull { state.correctCount(game, it) } ?: 0).toString(), "correct_count" to correct.toString(),
        "total_questions" to game.questions.size.toString(), "prize_amount" to "%.2f".format(prize),
        "score_percentage" to 100.0 * correct / game.questions.size, "country_code" to user.countryCode, "points_earned" to correct * 10)

    private fun watchAsGuest(user: User, gameId: String): Any {
        val game = state.gameById(gameId) ?: throw Failure(200, 530, "No such game")
        game.guests.add(user.id)
        return ok(mapOf("created_at" to state.now(), "game_id" to game.id, "status" to 1, "user_id" to user.id))
    }

    private fun updateProfile(user: User, form: Map<String, Any?>): Any {
        (form["username"] as String?)?.takeIf { it.isNotBlank() }?.let { name ->
            if (state.users.any { it !== user && it.username == name }) throw Failure(200, 422, "Username already taken")
            user.username = name
        }
        (form["phone"] as String?)?.takeIf { it != "null" }?.let { user.phone = it }
        (form["phone_code"] as String?)?.takeIf { it != "null" }?.let { user.phoneCode = it }
        (form["profile_pic"] as Upload?)?.let {
            val path = "images/" + user.id + "/" + it.name
            state.images[path] = it.bytes
            user.image = server.webUrl + path
        }
        if (form["remove_image"] == "1") user.image = ""
        return ok(profile(user))
    }

    private fun addReferral(user: User, code: String): Any {
        val referrer = state.users.firstOrNull { it.referralCode == code && it !== user } ?: throw Failure(200, 404, "Invalid referral code")
        if (user.referredBy != null) throw Failure(200, 409, "Referral code already added")
        user.referredBy = referrer.id
        state.addCredits(referrer, 1, "referral")
        return mapOf("code" to 200, "msg" to "Success")
    }

    private fun creditBank(user: User, form: Map<String, Any?>): Any {
        val reference = form["referance_id"] as String
        val amount = form["amount"] as String
        val payment = state.payments.firstOrNull { it.reference == reference }
            ?: Payment(reference, user.id, "bank", amount.toDouble().toInt()).also { state.payments.add(it) }
        if (!state.creditPayment(payment)) throw Failure(200, 402, "Bank charge not completed")
        return ok(mapOf("amount" to amount, "credit_points" to payment.credits, "current_time" to System.currentTimeMillis(),
            "purchase_at" to state.now(), "referance_id" to reference, "total_credits" to user.credits, "user_id" to user.id))
    }

    private fun payout(user: User, amount: Double, bankId: String?): Any {
        val bank = state.userBanks.firstOrNull { it.userId == user.id && (it.id == bankId || bankId == null && it.isDefault) } ?: throw Failure(200, 523, "Add a bank account first")
        if (amount <= 0 || amount > user.earnings) throw Failure(200, 524, "Not enough earnings")
        user.earnings -= amount
        state.earningHistory.add(EarningRecord(user.id, amount, "0", state.now(), bank.id))
        return ok(null)
    }

    private fun claimStarterCredit(user: User): Any {
        if (user.starterCreditClaimed) throw Failure(409, 409, "Starter credit already claimed")
        user.starterCreditClaimed = true
        state.addCredits(user, state.starterCredits, "starter")
        return ok(null)
    }

    private fun userBank(bank: UserBank) = mapOf("id" to bank.id, "account_number" to bank.accountNumber, "name" to bank.name,
        "is_default" to bank.isDefault, "bank" to mapOf("name" to state.banks.first { it.code == bank.bankCode }.name, "code" to bank.bankCode),
        "user" to mapOf("id" to bank.userId, "country" to mapOf("sortname" to state.userById(bank.userId)!!.countryCode)))

    private fun addUserBank(user: User, form: Map<String, Any?>): Any {
        val code = form["bank_code"] as String
        state.banks.firstOrNull { it.code == code } ?: throw Failure(422, 422, "Unknown bank")
        val isDefault = form["is_default"] == "true" || state.userBanks.none { it.userId == user.id }
        if (isDefault) state.userBanks.filter { it.userId == user.id }.forEach { it.isDefault = false }
        val bank = UserBank(state.nextId(), user.id, form["account_number"] as String, form["name"] as String, code, isDefault)
        state.userBanks.add(bank)
        return ok(userBank(bank))
    }

    /** Paystack (form) or M-Pesa (JSON): opens a charge that stays unpaid until a test marks it paid. */
    private fun initializePayment(user: User, form: Map<String, Any?>): Any {
        val productId = form["productId"] as String
        val payment = Payment("pay-" + state.nextId(), user.id, productId, state.creditsFor(productId))
        state.payments.add(payment)
        return if (form.containsKey("phone")) ok(mapOf("reference" to payment.reference, "status" to "pending"))
        else ok(mapOf("url" to server.webUrl + "paystack/checkout?reference=" + payment.reference))
    }

    private fun creditsFromEarnings(user: User, productId: String): Any {
        val credits = state.creditsFor(productId)
        val price = credits * state.creditPrice
        if (price > user.earnings) throw Failure(200, 524, "Not enough earnings")
        user.earnings -= price
        state.earningHistory.add(EarningRecord(user.id, price, "8", state.now()))
        state.addCredits(user, credits, "earnings")
        return ok(mapOf("user_total_credits" to user.credits, "credits_bought" to credits))
    }

    private fun playGame(user: User, gameId: String): Any {
        val game = state.gameById(gameId)?.takeIf { !it.finished } ?: throw Failure(200, 404, "No such game")
        if (user.id !in game.players) {
            if (user.credits < game.minCredit) throw Failure(200, 402, "Not enough credits")
            user.credits -= game.minCredit
            state.creditHistory.add(CreditRecord(state.nextId(), user.id, -game.minCredit, "game", null, state.now()))
            game.players.add(user.id)
        }
        return ok(mapOf("credit_left" to user.credits.toString(), "user_id" to user.id, "game_id" to game.id, "correct_count" to 0,
            "incorrect_count" to 0, "status" to 1, "created_at" to state.now()))
    }

    private fun buyDashes(user: User, amount: Int): Any {
        val bundle = state.dashBundles.firstOrNull { it.dashAmount == amount } ?: throw Failure(422, 422, "No such dash bundle")
        if (user.credits < bundle.creditPrice) throw Failure(200, 402, "Not enough credits")
        user.credits -= bundle.creditPrice
        state.creditHistory.add(CreditRecord(state.nextId(), user.id, -bundle.creditPrice, "dashes", null, state.now()))
        user.dashes += bundle.dashAmount
        return mapOf("code" to 200, "msg" to "Success")
    }
}
