/*
 * Checks the two credit-buying use cases against a local GameServer. setUp puts a user with 5
 * credits on the server and stores its token and the same total, "5", in the preferences, so after
 * the server adds credits the stored total can be checked as 5 plus the added amount. Both use
 * cases share the ApiClient built on those preferences and trampoline schedulers, and a failed
 * purchase must leave the stored total unchanged.
 */
package app.game

import android.app.Application
import android.content.Context
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.EnsuresAgentBooleanAdapter
import com.lorberix.models.v2.EnsuresBooleanAdapter
import com.lorberix.models.v2.StringToIntAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.GameServer
import server.User

/** Credits bought in Google Play or paid from earnings are added by the server, and the new total is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddCreditsUseCasesTest {
    private val schedulers = object : SchedulerProvider {
        override fun mainThread() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
    }
    private lateinit var server: GameServer
    private lateinit var user: User
    private lateinit var preferences: SharedPreferencesRepository
    private lateinit var apiClient: ApiClient
    /**
     * A getter, so each use reads the current test application.
     */
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = GameServer.startLocal()
        // The server-side user starts with 5 credits, matching the "5" stored in preferences
        // below.
        user = User("u1", "token-1", "ada@example.com", "ada", credits = 5)
        // Adding the user to the server's state is what lets requests carrying "token-1" act for
        // it.
        server.state.users.add(user)
        preferences = SharedPreferencesRepository(context, context.getSharedPreferences("test", Context.MODE_PRIVATE),
            AppConstants.DEFAULT_DATE_TIME_FORMATTER)
        preferences.accessToken = user.token
        preferences.totalCredits = "5"
        val moshi = Moshi.Builder().add(StringToIntAdapter()).add(EnsuresBooleanAdapter()).add(EnsuresAgentBooleanAdapter())
            .add(KotlinJsonAdapterFactory()).build()
        apiClient = ApiClient(preferences, moshi, schedulers)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun googlePlayPurchaseAddsCreditsOnlyOncePaid() {
        val useCase = AddCreditsPurchasedInGooglePlayUseCase(context, apiClient, schedulers, preferences)
        // Before the purchase is marked paid the server refuses it: the call fails and the stored
        // total stays "5".
        useCase.addCredits("purchase-1", "credits_10", 4.99f, "USD").test().assertError(Exception::class.java)
        assertEquals("5", preferences.totalCredits)

        server.state.markPaid("purchase-1")
        // The same purchase token is sent again after markPaid, and this time it goes through.
        val response = useCase.addCredits("purchase-1", "credits_10", 4.99f, "USD").blockingGet()
        assertEquals(10, response.addedCredits)
        // 5 credits held plus 10 added gives the "15" now stored as text.
        assertEquals("15", preferences.totalCredits)
    }

    @Test
    fun earningsPayForCreditsUntilTheyRunOut() {
        // Earnings of 10.0 cover exactly one purchase priced at 10.
        user.earnings = 10.0
        val useCase = AddCreditsPurchasedViaEarningsUseCase(context, apiClient, schedulers, preferences)
        assertEquals(10, useCase.addCredits("credits_10", 10f, "NGN").blockingGet().addedCredits)
        assertEquals("15", preferences.totalCredits)

        // The second purchase at the same price is expected to fail, leaving the total at "15".
        useCase.addCredits("credits_10", 10f, "NGN").test().assertError(Exception::class.java)
        assertEquals("15", preferences.totalCredits)
    }
}
