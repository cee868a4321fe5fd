/*
 * Checks that ChargeRepository sends a bank charge to Program's shared PaystackServer and fails
 * when the charge isn't paid. It also checks that OtpRepository answers a paid charge under the
 * same reference. A PaymentApiClient on non-switching schedulers lets blockingGet and test()
 * finish at once. The payer's email comes from a SharedPreferencesRepository set up before each
 * test. The server is shared across tests, so its charges map keeps earlier entries.
 */
package app.payment4

import android.app.Application
import android.content.Context
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.payment3.PaymentApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.ui.extensions.PaystackStatusFailedException
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import paystack.PaystackServer
import testing.Program

/** A bank charge goes to Paystack's charge API (the stand-in) in kobo, under the saved email. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargeRepositoryTest {
    /**
     * Trampoline schedulers keep every call on the test thread, so results are ready when the next
     * line runs.
     */
    private val schedulers = object : SchedulerProvider {
        override fun mainThread() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
    }
    private lateinit var paystack: PaystackServer
    private lateinit var api: PaymentApiClient
    private lateinit var preferences: SharedPreferencesRepository

    @Before
    fun setUp() {
        // This server object comes from Program and outlives the test, which is why the check
        // below reads the last charge rather than the only one.
        paystack = Program.server.paystack
        api = PaymentApiClient(schedulers)
        val context: Application = RuntimeEnvironment.getApplication()
        preferences = SharedPreferencesRepository(context, context.getSharedPreferences("test", Context.MODE_PRIVATE),
            AppConstants.DEFAULT_DATE_TIME_FORMATTER)
        // The charge is sent under this email, as the stored Triple shows.
        preferences.email = "payer@example.com"
    }

    @Test
    fun chargeIsDeclinedUnlessPaid() {
        ChargeRepository(RuntimeEnvironment.getApplication(), api.api, schedulers, preferences)
            .charge(50, "058", "0123456789").test()
            .assertError { it is PaystackStatusFailedException && it.message == "Declined" }
        // 50 goes out as 5000, 100 units per unit. The Triple holds email, amount and whether the
        // charge was paid.
        assertEquals(Triple("payer@example.com", 5000, false), paystack.charges.values.last())
    }

    @Test
    fun paidChargeAndItsOtpSucceed() {
        // Must come before charge: it marks the next charge as paid.
        paystack.payNextCharge()
        val result = ChargeRepository(RuntimeEnvironment.getApplication(), api.api, schedulers, preferences)
            .charge(50, "058", "0123456789").blockingGet()
        assertEquals("success", result.status)
        val otp = OtpRepository(RuntimeEnvironment.getApplication(), api.api, schedulers)
            .submitOtp("123456", result.reference!!).blockingGet()
        assertEquals(result.reference, otp.reference)
    }
}
