/*
 * Builds the single Retrofit service the app uses for HTTP calls, plus a stream of errors that
 * should end the session. Every request passes through an interceptor that sets a fixed basic
 * Authorization header and, if one is stored, the user's access token. The token is read fresh on
 * each request, so login and logout take effect at once. Callers report failures through
 * handleFatalError, and only authentication, blocking and unknown-host errors reach fatalErrors,
 * which delivers them on the main thread.
 */
package app.network

import com.lorberix.ui.extensions.UserAuthenticationProblemException
import com.lorberix.ui.extensions.UserBlockedException
import app.core2.SharedPreferencesRepository
import app.schedulers.SchedulerProvider
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class ApiClient(

        private val sharedPreferencesRepository: SharedPreferencesRepository,
        moshi: Moshi,
        rxSchedulers: SchedulerProvider
){

    /**
     * A PublishSubject keeps no history, so subscribers to fatalErrors only see errors reported
     * after they subscribe.
     */
    private val fatalErrorSubject: PublishSubject<Throwable> = PublishSubject.create()
    val fatalErrors: Observable<Throwable> = fatalErrorSubject.observeOn(rxSchedulers.mainThread())

    // Adds the basic auth header and, when present, the user's access token to every request.
    private val authInterceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            val requestBuilder = chain.request().newBuilder()
                    .header("Authorization","Basic <BASIC_AUTH_CREDENTIALS>")
                    .method(original.method, original.body)

            val lorbeRixAccessToken: String = sharedPreferencesRepository.accessToken
            // An empty stored token means no signed-in user, so the header is left out rather than
            // sent blank.
            if (lorbeRixAccessToken.isNotEmpty()) {
                requestBuilder.header("Accesstoken", lorbeRixAccessToken)
            }

            val request = requestBuilder.build()
            return chain.proceed(request)
        }
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
            .build()

    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("lorberix.api.url", "https://admin.example/api/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(rxSchedulers.io()))
            .client(okHttpClient)
            .build()

    val api: ApiService = retrofit.create<ApiService>(ApiService::class.java)

    fun handleFatalError(error: Throwable) {
        if (error is UserAuthenticationProblemException || error is UserBlockedException ||
                error is UnknownHostException) {
            fatalErrorSubject.onNext(error)
        }
    }
}
