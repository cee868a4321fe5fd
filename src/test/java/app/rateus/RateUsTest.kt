package app.rateus

import android.app.Activity
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.network.ApiClient
import app.network.requests.FeedbackRequest
import app.rateus.di.RateUsModel
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.EnsuresAgentBooleanAdapter
import com.lorberix.models.v2.EnsuresBooleanAdapter
import com.lorberix.models.v2.StringToIntAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.GameServer

/** Rating the app (A15): a rating sent as feedback reaches the server and marks the user as having rated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RateUsTest {
    private val server = GameServer.startLocal()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = SharedPreferencesRepository(activity, activity.getSharedPreferences("rate-us-test", 0),
        AppConstants.DEFAULT_DATE_TIME_FORMATTER)
    private val schedulers = object : SchedulerProvider {
        override fun mainThread(): Scheduler = Schedulers.trampoline()
        override fun io(): Scheduler = Schedulers.trampoline()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aLowRatingIsSentAsFeedbackAndRemembered() {
        val moshi = Moshi.Builder().add(StringToIntAdapter()).add(EnsuresBooleanAdapter()).add(EnsuresAgentBooleanAdapter())
            .add(KotlinJsonAdapterFactory()).build()
        val model = RateUsModel(FeedbackRequest(activity, ApiClient(prefs, moshi, schedulers), schedulers, prefs))

        model.rateUs("Too few questions", 3f).blockingGet()

        assertEquals(listOf("3.0" to "Too few questions"), server.state.ratings)
        assertTrue(prefs.userRatedApp)
    }
}
