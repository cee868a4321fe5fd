/*
 * Drives the leaderboard view by combining the selected-country stream with the country list. From
 * these it tells the view which entry to show, whether the countdown is visible and which other
 * entries to offer. The stored country and deadline are read once, at construction. onInit starts
 * the subscription, and view callbacks write selections and currency back through the model.
 */
package leaderboard

import android.net.Uri
import android.os.Bundle
import app.countries.CountryRepository
import app.rx.addTo
import app.navigation.Navigation
import app.base.BasePresenter
import com.lorberix.models.v2.Country
import logging.ErrorLogger
import io.reactivex.rxkotlin.Observables

class LeaderBoardPresenter(
    private val model: LeaderBoardModel,
    private val navigation: Navigation,
    private val countriesRepository: CountryRepository,
    leaderBoardView: LeaderBoardView
) : BasePresenter<LeaderBoardView>(leaderBoardView) {

    /**
     * Looked up by the code read from preferences when the presenter is built, so later
     * saveCurrency calls do not change it.
     */
    private val selectedCountry = countriesRepository.getCountryByCode(model.getStoredCurrency())
    /**
     * Read only once. The view multiplies it by 1000 and compares it with
     * System.currentTimeMillis, so it is treated as epoch seconds.
     */
    private val deadline = model.getStoredTimestamp()

    override fun onInit(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        bindData()
    }

    fun getDeadline() = deadline

    private fun bindData() {
        val displayedSelectedCountry = Country(
            selectedCountry.name.replace(selectedCountry.name, "Country"),
            selectedCountry.countryCode,
            selectedCountry.currencySign,
            selectedCountry.currencyCode,
            selectedCountry.flagRes
        )

        observeSelectedCountry()
    }

    fun getSelectedCountry() = selectedCountry

    private fun observeSelectedCountry() {
        // combineLatest emits only after both streams have produced a value, then again on every
        // later value from either one, and the country list itself is ignored. A selection whose
        // code equals the stored code is shown as allTime. The offered entries are allTime and
        // tournament minus the shown one: for example, showing tournament offers [allTime] and
        // makes the countdown visible.
        Observables.combineLatest(
            model.observeSelectedCountry(),
            model.observeCountries()
        )
            .subscribe(
                { (selected, _) ->
                    val selectedCountry = if (selected.countryCode == model.getStoredCurrency()) CountryRepository.allTime else selected
                    val nextCountriesToSelect = listOf(CountryRepository.allTime, CountryRepository.tournament)

                    view.startCountdown(selectedCountry == CountryRepository.tournament)
                    view.showCountry(selectedCountry)
                    view.setCountries(nextCountriesToSelect.minus(selectedCountry))
                },
                { throwable -> ErrorLogger.log(throwable) }
            )
            .addTo(this)
    }

    fun setCurrency(currency: String) {
        model.saveCurrency(currency)
    }

    /**
     * The toolbar's back arrow is the only caller, and the country popup of the view is the
     * picker, so this closes the screen.
     */
    fun openCountryPicker() {
        navigation.finish()
    }

    fun selectCountry(country: Country) {
        model.saveSelectedCountry(country)
    }
}
