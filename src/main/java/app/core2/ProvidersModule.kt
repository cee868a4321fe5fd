/*
 * Exposes static factory functions, callable from Java through @JvmStatic, that hand out
 * dependencies. Some return the instances held by AppContainer, so every caller shares them, while
 * the rest build a new object on each call from the arguments given. Several outputs feed others:
 * the AnalyticsTracker goes into provideAnalyticsEventLogger, whose ErrorReporter goes into
 * provideWebSocketRepository, and provideFirebaseConfigRepository produces the
 * RemoteConfigRepository that provideAppConfig needs.
 */
package app.core2

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.lorberix.models.scarlet.GameStatusRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi

import app.constants.AppConstants
import app.core3.ErrorReporter
import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.game.ShareAppLinkUseCase
import app.game.UseCaseProvider
import app.network.ApiClient
import currency.CurrencyClient
import game.events.GameSession

class ProvidersModule {
    companion object {

        @JvmStatic
        fun provideAnalyticsRepository(context: Context): AnalyticsTracker {
            // Each call makes a new AnalyticsTracker around the FirebaseAnalytics instance for the
            // context; AppContainer calls this once and keeps the result.
            return AnalyticsTracker(FirebaseAnalytics.getInstance(context))
        }

        @JvmStatic
        fun provideDataRepository(): ApiClient {
            // Returns the container's shared client instead of creating one, so its configured
            // Moshi and schedulers are reused.
            return AppContainer.dataRepository
        }

        @JvmStatic
        fun provideCountriesRepository(): CountryRepository {
            // Returns a fresh CountryRepository on each call, unlike the private one AppContainer
            // keeps for its CountrySelectionStore.
            return CountryRepository()
        }

        @JvmStatic
        fun provideSessionRepository(): CurrencyClient {
            return AppContainer.sessionRepository
        }

        @JvmStatic
        fun provideNetworkState(context: Context): QuizRepository {
            return QuizRepository(context)
        }

        @JvmStatic
        fun provideAppConfig(sharedPreferencesRepository: SharedPreferencesRepository,
                             firebaseConfigRepository: RemoteConfigRepository): GameSession {
            return GameSession(sharedPreferencesRepository, firebaseConfigRepository)
        }

        @JvmStatic
        fun provideFirebaseConfigRepository(moshi: Moshi): RemoteConfigRepository {
            return RemoteConfigRepository(moshi)
        }

        @JvmStatic
        fun provideGameStatusRepository(): GameStatusRepository {
            // GameStatusRepository is referenced as a singleton object, so every caller receives
            // the same instance.
            return GameStatusRepository
        }

        @JvmStatic
        fun provideWebSocketRepository(webSocketLog: ErrorReporter): GameSocketClient {
            return GameSocketClient(webSocketLog)
        }

        @JvmStatic
        fun provideDeviceInfo(context: Context): BillingManager {
            return BillingManager(context)
        }

        @JvmStatic
        fun provideUserCountryManager(userCountryRepository: CountrySelectionStore): CountryStore {
            return CountryStore(userCountryRepository)
        }

        @JvmStatic
        fun provideMoshi(): Moshi {
            return AppContainer.moshi
        }

        @JvmStatic
        fun provideJobScheduler(): ShareAppLinkUseCase {
            return UseCaseProvider.createSaveUseCase()
        }

        @JvmStatic
        fun provideSharedPreferences(context: Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        @JvmStatic
        fun provideSharedPreferencesRepository(context: Context,
                                               sharedPrefs: SharedPreferences): SharedPreferencesRepository {
            // Builds a new repository on each call; it is a separate instance from
            // AppContainer.sharedPreferencesRepository even when given the same default
            // preferences.
            return SharedPreferencesRepository(context, sharedPrefs,
                AppConstants.DEFAULT_DATE_TIME_FORMATTER)
        }

        @JvmStatic
        fun provideUserCountryRepository(sharedPreferencesRepository: SharedPreferencesRepository,
                                         countriesRepository: CountryRepository): CountrySelectionStore {
            return CountrySelectionStore(sharedPreferencesRepository, countriesRepository)
        }

        @JvmStatic
        fun provideAnalyticsEventLogger(analyticsRepository: AnalyticsTracker): ErrorReporter {
            return ErrorReporter(analyticsRepository)
        }
    }
}
