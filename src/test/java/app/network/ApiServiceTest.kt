/*
 * Calls the app's Retrofit ApiService over HTTP against a local GameServer, reading the base URL
 * from the lorberix.api.url system property after the server starts. Moshi is built with the app's
 * custom adapters, and an OkHttp interceptor adds an Accesstoken header to every request from a
 * mutable field, so a test can sign in and then set the token for the following calls. Calls
 * subscribe on the io scheduler and blockingGet waits for each answer; a server error surfaces as
 * HttpException.
 */
package app.network

import com.lorberix.models.AppUpdateResult
import com.lorberix.models.loginprovider.FirebaseLoginRequest
import com.lorberix.models.v2.EnsuresAgentBooleanAdapter
import com.lorberix.models.v2.EnsuresBooleanAdapter
import com.lorberix.models.v2.StringToIntAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import server.GameServer

/** The app's ApiService and models read the answers of the stand-in server that lorberix.api.url points at. */
class ApiServiceTest {
    private lateinit var server: GameServer
    /**
     * Empty until a test signs in; sign-in itself goes out with an empty header.
     */
    private var accessToken = ""
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server = GameServer.startLocal()
        val moshi = Moshi.Builder().add(StringToIntAdapter()).add(EnsuresBooleanAdapter()).add(EnsuresAgentBooleanAdapter())
            .add(KotlinJsonAdapterFactory()).build()
        // The interceptor reads accessToken at request time, so a change applies to every later
        // call.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Accesstoken", accessToken).build())
        }.build()
        // The !! fails setUp when the property is unset.
        api = Retrofit.Builder().baseUrl(System.getProperty("lorberix.api.url")!!)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(client).build().create(ApiService::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun versionCheckAsksForAnUpdateBelowTheLatestVersion() {
        // With latest version 7, version 6 gets NEEDS_UPDATE and version 7 gets OK.
        server.state.latestAppVersion = 7
        assertEquals(AppUpdateResult.NEEDS_UPDATE, api.getAppVersion(6).blockingGet().result)
        assertEquals(AppUpdateResult.OK, api.getAppVersion(7).blockingGet().result)
    }

    @Test
    fun signInThenJoiningTheNextGameSpendsCredits() {
        val profile = api.signInWithFirebase(FirebaseLoginRequest("id-token", "device", "push", "KEN", "android", "ad-id",
            "ada@example.com", true)).blockingGet().result!!
        // From here on, each request carries the new user's token.
        accessToken = profile.accesstoken
        assertEquals("KEN", profile.countryCodeName)
        assertTrue(profile.isNewUser)

        val dashboard = api.getUserDashboard(profile.userId).blockingGet()
        val game = dashboard.result!!
        // creditExists is 0 before joining and 1 afterwards.
        assertEquals(0, game.creditExists)
        val play = api.playGame(profile.userId, game.gameId!!).blockingGet()
        // Credits left must be the sign-in total minus the game's minimum: for instance 10 credits
        // and a minimum of 2 gives "8".
        assertEquals((profile.totalCredits.toInt() - game.minCredit).toString(), play.result!!.credit_left)
        assertEquals(1, api.getUserDashboard(profile.userId).blockingGet().result!!.creditExists)
    }

    /**
     * retrofit2.HttpException is a RuntimeException, so blockingGet rethrows it as is when the
     * server refuses the unpaid purchase.
     */
    @Test(expected = HttpException::class)
    fun playBillingPurchaseStaysUnpaidWithoutTheBillingService() {
        // Only the token of the signed-in profile is kept.
        accessToken = api.signInWithFirebase(FirebaseLoginRequest("id-token", "device", "push", "NGA", "android", "ad-id",
            "bo@example.com", false)).blockingGet().result!!.accesstoken
        api.purchaseGooglePlayBilling("purchase-token", "credits_10", 4.99f, "USD").blockingGet()
    }
}
