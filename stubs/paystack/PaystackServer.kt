// Stand-in for Paystack's charge API (POST charge, charge/submit_otp, charge/submit_birthday), the
// service behind app.payment3.ChargeApi, on 127.0.0.1. It keeps the charges it was asked for. Like
// every billing stand-in it answers unpaid: a charge is declined unless a test called
// payNextCharge() first. start() points the app at it through the system property
// lorberix.paystack.url. As Paystack does, it refuses a charge without a positive amount; a card
// sent with no amount is a check of the card, paid or declined by the same rule, and a paid check
// answers with the card's authorization.
package paystack

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

class PaystackServer {
    private val moshi = Moshi.Builder().build()
    private val server = MockWebServer()
    private var payNext = false

    /** reference -> (email, amount in kobo, paid) of every charge asked for. */
    val charges = linkedMapOf<String, Triple<String, Int, Boolean>>()

    /** The next charge is paid (once). Only a test calls this. */
    @Synchronized
    fun payNextCharge() {
        payNext = true
    }

    fun start(): PaystackServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("lorberix.paystack.url", "http://127.0.0.1:${server.port}/")
        return this
    }

    fun shutdown() = server.shutdown()

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        val body = request.body.readUtf8()
        return when (request.requestUrl!!.encodedPath) {
            "/charge" -> charge(moshi.adapter(Map::class.java).fromJson(body)!!)
            "/charge/submit_otp", "/charge/submit_birthday" -> {
                val reference = body.split("&").map { it.split("=") }.firstOrNull { it[0] == "reference" }?.getOrNull(1)
                val charge = charges[reference]
                if (charge == null) reply(false, "Charge not found", null)
                else result(reference!!, charge.third, emptyMap())
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun charge(request: Map<*, *>): MockResponse {
        val amount = (request["amount"] as Number?)?.toInt()
        val card = request["card"] as Map<*, *>?
        // A card with no amount asks for a check of the card; any other charge needs a positive amount.
        if (amount == null && card == null || amount != null && amount <= 0) return reply(false, "Invalid Amount Sent", null).setResponseCode(400)
        val reference = "standin_${charges.size + 1}"
        val paid = payNext
        payNext = false
        charges[reference] = Triple(request["email"] as String, amount ?: 0, paid)
        val authorization = card?.let {
            val number = it["number"] as String
            mapOf("authorization_code" to "AUTH_$reference", "bin" to number.take(6), "last4" to number.takeLast(4),
                "exp_month" to it["expiry_month"], "exp_year" to it["expiry_year"], "channel" to "card",
                "card_type" to when (number.first()) { '4' -> "visa"; '5' -> "mastercard"; else -> "verve" }, "bank" to "Stand-in Bank")
        }.orEmpty()
        return result(reference, paid, authorization)
    }

    private fun result(reference: String, paid: Boolean, extra: Map<String, Any?>): MockResponse =
        if (paid) reply(true, "Charge attempted", mapOf("reference" to reference, "status" to "success") + extra)
        else reply(false, "Declined", mapOf("reference" to reference, "status" to "failed", "message" to "Declined"))

    private fun reply(status: Boolean, message: String, data: Map<String, Any?>?): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json")
            .setBody(moshi.adapter(Map::class.java).toJson(mapOf("status" to status, "message" to message, "data" to data)))
}
