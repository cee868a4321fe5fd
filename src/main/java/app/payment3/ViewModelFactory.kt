package app.payment3

import app.core2.AppContainer
import app.payment4.BirthdayRepository
import app.payment4.ChargeRepository
import app.payment4.OtpRepository

/**
 * Builds the Paystack charge, birthday and OTP repositories on the application's Paystack client
 * (AppContainer.eventRepository); each call returns a new repository.
 */
object ViewModelFactory {

    fun createCardPresenter() = ChargeRepository(AppContainer.application, AppContainer.eventRepository.api,
        AppContainer.schedulerProvider, AppContainer.sharedPreferencesRepository)

    fun createProfilePresenter() = BirthdayRepository(AppContainer.application, AppContainer.eventRepository.api,
        AppContainer.schedulerProvider)

    fun createSettingsPresenter() = OtpRepository(AppContainer.application, AppContainer.eventRepository.api,
        AppContainer.schedulerProvider)
}
