// Stand-in for the game's server: the REST API of app/network/ApiService.kt (under /api/), the game
// socket of app/core2/GameSocketClient.kt (/game), the web pages the app opens and the pictures it
// uploads (/images/), on 127.0.0.1.
// start() points the app at it through the system properties lorberix.api.url,
// lorberix.socket.url and lorberix.web.url.
package server

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import paystack.PaystackServer
import java.net.InetAddress

class GameServer(val state: ServerState = ServerState()) {
    val moshi: Moshi = Moshi.Builder().build()
    private val server get() = shared
    private val api = ApiRoutes(this)
    /** Paystack's charge API beside it, so that the app reads its address at start-up too. */
    val paystack = PaystackServer().start()

    /** Seconds a round stays open for answers; the socket sends it as time_left. */
    var roundSeconds = 10
    /** Pause between GAME.START and the first round, and after each ROUND.CALCULATED. */
    var pauseMillis = 2_000L

    val webUrl: String get() = "http://127.0.0.1:${server.port}/"
    val apiUrl: String get() = webUrl + "api/"
    val socketUrl: String get() = "ws://127.0.0.1:${server.port}/game"

    fun start(): GameServer {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    path == "/game" -> MockResponse().withWebSocketUpgrade(GameSocket(this@GameServer,
                        request.requestUrl!!.queryParameter("token"), request.requestUrl!!.queryParameter("user_id")))
                    path.startsWith("/api/") -> synchronized(state) { api.answer(request, path.removePrefix("/api/")) }
                    path == "/paystack/checkout" -> checkout(request.requestUrl!!.queryParameter("reference")!!)
                    path.startsWith("/images/") -> synchronized(state) { state.images[path.removePrefix("/")] }
                        ?.let { MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(it)) } ?: MockResponse().setResponseCode(404)
                    else -> page(path)
                }
            }
        }
        pointApp()
        return this
    }

    /** Makes this the server that answers, and points the app at it through the system properties it reads its addresses from. */
    fun pointApp() {
        synchronized(running) { running.remove(this); running.add(this) }
        System.setProperty("lorberix.api.url", apiUrl)
        System.setProperty("lorberix.socket.url", socketUrl)
        System.setProperty("lorberix.web.url", webUrl)
    }

    fun shutdown() {
        synchronized(running) { running.remove(this) }
    }

    /** The web pages (rules, privacy policy, terms, a payment page) as plain HTML. */
    private fun page(path: String): MockResponse {
        val title = path.trim('/').replace('-', ' ').ifEmpty { "LorbeRix" }
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><body><h1>$title</h1><p>LorbeRix $title.</p></body></html>")
    }

    /** Paystack's checkout page: it sends the browser to the callback with the charge's outcome (paid only when a test marked it). */
    private fun checkout(reference: String): MockResponse = MockResponse().setResponseCode(302)
        .setHeader("Location", webUrl + (if (reference in state.paidReferences) "payment-success" else "payment-failure") + "?reference=" + reference)

    fun json(value: Any?): String = moshi.adapter(Any::class.java).serializeNulls().toJson(value)

    private lateinit var dispatcher: Dispatcher

    companion object {
        /**
         * One server on one port for the whole JVM: the app's one ApiClient (AppContainer) keeps the address it was
         * first given, while tests of several classes start and shut down stand-ins. The one started last answers.
         */
        private val running = mutableListOf<GameServer>()
        private val shared: MockWebServer by lazy {
            MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse =
                        synchronized(running) { running.last() }.dispatcher.dispatch(request)
                }
                start(InetAddress.getByName("127.0.0.1"), 0)
            }
        }

        /** Starts a stand-in server on a free port of 127.0.0.1 and points the app at it. */
        @JvmStatic
        fun startLocal(): GameServer = GameServer().start()
    }
}
