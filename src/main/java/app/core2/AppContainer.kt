/*
 * Builds one process-wide set of shared dependencies: the application instance, a configured
 * Moshi, preference storage, schedulers, API clients, and country and analytics helpers. The
 * properties of this Kotlin object are initialized in declaration order on first access, so each
 * one may only use properties declared above it. The network, currency and preference clients all
 * receive the same Moshi, scheduler provider and SharedPreferencesRepository instances.
 */
package app.core2

import androidx.preference.PreferenceManager

import com.lorberix.models.earningHistory.CashoutHistoryItem
import com.lorberix.models.earningHistory.CashoutPendingHistoryItem
import com.lorberix.models.earningHistory.CashoutRejectedHistoryItem
import com.lorberix.models.earningHistory.CreditPurchaseFromEarningsHistoryItem
import com.lorberix.models.earningHistory.EarningHistoryItem
import com.lorberix.models.earningHistory.HistoryItem
import com.lorberix.models.earningHistory.PrizeConversionFromHistoryItem
import com.lorberix.models.earningHistory.PrizeConversionToHistoryItem
import com.lorberix.models.earningHistory.TotalConversionFromHistoryItem
import com.lorberix.models.earningHistory.TotalConversionToHistoryItem
import com.lorberix.models.forgotPassword.ForgotMediumMoshiAdapter
import com.lorberix.models.v2.EnsuresAgentBooleanAdapter
import com.lorberix.models.v2.EnsuresBooleanAdapter
import com.lorberix.models.v2.EnsuresDateTimeAdapter
import com.lorberix.models.v2.StringToIntAdapter
import com.lorberix.ui.application.LorbeRixApplication
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import app.constants.AppConstants
import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.network.ApiClient
import app.payment3.PaymentApiClient
import app.schedulers.DefaultSchedulerProvider
import currency.CurrencyClient
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object AppContainer {
    /**
     * The container must not be touched before LorbeRixApplication.getInstance returns an
     * instance; a null there makes the !! throw, and the whole object then fails to initialize.
     */
    val application: LorbeRixApplication = LorbeRixApplication.getInstance()!!

    /**
     * The polymorphic factory picks a HistoryItem subtype from the JSON "status" label, so a label
     * of "3" decodes as PrizeConversionToHistoryItem; a label not listed here makes the factory
     * reject the JSON. Moshi asks factories in the order they are added, so this one is consulted
     * before the reflective Kotlin factory.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(PolymorphicJsonAdapterFactory.of(HistoryItem::class.java, "status")
            .withSubtype(CashoutPendingHistoryItem::class.java, "0")
            .withSubtype(EarningHistoryItem::class.java, "1")
            .withSubtype(CashoutHistoryItem::class.java, "2")
            .withSubtype(PrizeConversionToHistoryItem::class.java, "3")
            .withSubtype(PrizeConversionFromHistoryItem::class.java, "4")
            .withSubtype(TotalConversionToHistoryItem::class.java, "5")
            .withSubtype(TotalConversionFromHistoryItem::class.java, "6")
            .withSubtype(CashoutRejectedHistoryItem::class.java, "7")
            .withSubtype(CreditPurchaseFromEarningsHistoryItem::class.java, "8")
        )
        .add(KotlinJsonAdapterFactory())
        .add(StringToIntAdapter())
        .add(EnsuresDateTimeAdapter())
        .add(ForgotMediumMoshiAdapter)
        .add(EnsuresBooleanAdapter())
        .add(EnsuresAgentBooleanAdapter())
        .build()

    /**
     * Declared before sharedPreferencesRepository because that initializer reads it.
     */
    private val prefManager = PreferenceManager.getDefaultSharedPreferences(application)

    val sharedPreferencesRepository = SharedPreferencesRepository(application, prefManager,
        AppConstants.DEFAULT_DATE_TIME_FORMATTER)

    val schedulerProvider: DefaultSchedulerProvider = DefaultSchedulerProvider()

    val dataRepository = ApiClient(sharedPreferencesRepository, moshi, schedulerProvider)

    val eventRepository = PaymentApiClient(schedulerProvider)

    private val countriesRepository = CountryRepository()

    val userCountryRepository = CountrySelectionStore(sharedPreferencesRepository,
        countriesRepository)

    val sessionRepository: CurrencyClient = CurrencyClient(moshi, schedulerProvider)

    val analyticsRepository: AnalyticsTracker = ProvidersModule.provideAnalyticsRepository(application)
}
