/*
 * Keeps a game WebSocket open over OkHttp and turns its text frames into WsMessage values through
 * Moshi. Subscribing to messages opens a socket. A close or failure marks wsState false, ends that
 * attempt with an error and cancels the socket, and retryWhen opens a fresh one three seconds
 * later. share() lets every subscriber use one socket, and connect() holds the subscription that
 * keeps it alive. Answers and dashes are written to whichever socket is current.
 */
package app.core2

import app.core3.ErrorReporter
import dev.zacsweers.moshix.sealed.annotations.NestedSealed
import com.lorberix.models.scarlet.AnswerPayload
import com.lorberix.models.scarlet.DashPayload
import com.lorberix.models.scarlet.messageType.WsMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class GameSocketClient constructor(
    private val webSocketLog: ErrorReporter
) : GameSocketService {

    /**
     * Set by openSocket and cleared by cancelSocket; while it is null, sendAnswer and sendDash
     * write nothing.
     */
    private var webSocket: WebSocket? = null

    private val moshi: Moshi = Moshi.Builder()
        .add(NestedSealed.Factory())
        .build()

    /**
     * Starts empty, so the first disposeOldSubscription call has nothing to release.
     */
    private var receiveDisposable: Disposable = Disposables.empty()
    private val messageAdapter: JsonAdapter<WsMessage> = moshi.adapter(WsMessage::class.java)
    private val writeAdapter: JsonAdapter<AnswerPayload> = moshi.adapter(AnswerPayload::class.java)
    private val writeDashAdapter: JsonAdapter<DashPayload> = moshi.adapter(DashPayload::class.java)

    private val okHttpClient = OkHttpClient.Builder()
        .readTimeout(3, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // Blanks the token value up to the next & or whitespace before the line is logged,
                // so "?token=abc&user_id=7" is logged as "?token=&user_id=7".
                HttpLoggingInterceptor.Logger.DEFAULT.log(message.replace(Regex("token=[^&\\s]*"), "token="))
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY))
        .build()

    private val wsState = BehaviorSubject.createDefault<Boolean>(false)
    private val connectionState: Observable<Boolean> = wsState

    /**
     * retryWhen sits before share, so a reconnect reopens one socket for all subscribers.
     * doOnSubscribe comes after share and runs for each downstream subscription, disposing the
     * held receiveDisposable when it differs from the new one.
     */
    private val messages: Observable<WsMessage> =
        createSocket()
            .retryWhen { withTimeout(it) }
            .share()
            .doOnNext(::logMessage)
            .doOnSubscribe(::disposeOldSubscription)

    override fun sendAnswer(answerPayload: AnswerPayload) {
        webSocket?.send(writeAdapter.toJson(answerPayload))
    }

    override fun sendDash(dashPayload: DashPayload) {
        webSocketLog.logMessage("DashEvent: " + writeDashAdapter.toJson(dashPayload))
        webSocket?.send(writeDashAdapter.toJson(dashPayload))
    }

    /**
     * Call to start observing messages
     */
    override fun connect() {
        receiveDisposable = getMessages().subscribe()
    }

    override fun getConnectionState(): Observable<Boolean> = connectionState

    override fun getMessages(): Observable<WsMessage> = messages

    private fun createSocket(): Observable<WsMessage> {
        // create runs openSocket once per upstream subscription, so each retry builds a new URL
        // from the current user id and token.
        return Observable.create<WsMessage>(::openSocket)
    }

    private fun openSocket(emitter: ObservableEmitter<WsMessage>) {
        val url = buildSocketUrl()
        // The query string carries the auth token, so it stays out of the log.
        webSocketLog.logMessage("connecting to ws: ${url.substringBefore('?')}")

        webSocket = okHttpClient.newWebSocket(
            Request.Builder().url(url).build(),
            object : WebSocketListener() {
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    wsState.onNext(false)
                    // The error ends this attempt; the emitter then runs the cancellable, and
                    // withTimeout schedules the next attempt.
                    emitter.onError(Exception("onClosed"))
                    webSocketLog.logMessage("onClosed: " + reason + " " + code)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    wsState.onNext(false)
                    emitter.onError(Exception("onFailure"))
                    webSocketLog.logException(Exception("onFailure: " + t.message))
                }

                // A frame that fails to parse is logged as an exception and not emitted, and the
                // stream stays open.
                override fun onMessage(webSocket: WebSocket, text: String) {
                    webSocketLog.logMessage("onMessage: $text")
                    (try { messageAdapter.fromJson(text) } catch (e: Exception) { null })?.let { parsedMessage ->
                        webSocketLog.logMessage("parsed: $parsedMessage")
                        emitter.onNext(parsedMessage)
                    } ?: webSocketLog.logException(Exception("Parse error"))
                }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    wsState.onNext(true)
                    webSocketLog.logMessage("onOpen")
                }

            }
        )

        emitter.setCancellable { cancelSocket() }
    }

    private fun cancelSocket() {
        webSocket?.cancel()
        webSocket = null
    }

    private fun buildSocketUrl(): String {
        return buildUrl(
            userId = AppContainer.sharedPreferencesRepository.userId,
            token = AppContainer.sharedPreferencesRepository.accessToken
        )
    }

    /**
     * The base comes from the lorberix.socket.url system property, falling back to the built-in
     * address; the token and user id are appended unencoded.
     */
    private fun buildUrl(userId: String, token: String) =
        "${System.getProperty("lorberix.socket.url", "wss://adminpanel.example:8888/game")}?token=$token&user_id=$userId"

    /**
     * Each error is delayed 3 seconds and then triggers a resubscribe; attempts are not counted or
     * capped.
     */
    private fun withTimeout(source: Observable<Throwable>) =
        source.delay(3, TimeUnit.SECONDS)

    private fun logMessage(message: WsMessage) {
        timber.log.Timber.tag("GameTimeLog").d(message::class.simpleName!!)
    }

    private fun disposeOldSubscription(newSubscription: Disposable) {
        if (receiveDisposable != newSubscription) {
            receiveDisposable.dispose()
        }
    }

    companion object
}
