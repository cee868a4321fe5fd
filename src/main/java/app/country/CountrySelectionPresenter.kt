/*
 * Keeps the user's home country and a set of opted-in countries in memory, lets the fragment edit
 * both, and writes them back on save. selectCountry redraws the fragment from the current set,
 * while setCountrySelected only edits the set. Either can raise hasUnsavedChanges, which makes
 * back press show a dialog instead of leaving. saveCountry writes the home country first and the
 * opt-ins second, and clears the flag only when both succeed.
 */
package app.country

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.R
import com.lorberix.models.v2.Country
import timber.log.Timber

class CountrySelectionPresenter(
  private val model: CountrySelectModel,
  private val navigation: Navigation,
  private val loaderNavigation: LoaderNavigation,
  view: CountrySelectFragment,
) : BasePresenter<CountrySelectFragment>(view) {
  /**
   * Read from the model once, when the presenter is built; later changes stay here until
   * saveCountry.
   */
  private var selectedCountry = model.getUserCountry()
  private val selectedCountries = model.getOptInCountries().toMutableSet()
  private var hasUnsavedChanges = false

  private fun handleError(e: Throwable) {
    Timber.e(e)
    // A failure whose message matches the switch-country blocker text, ignoring case, gets its own
    // error; any other shows its message, or toString when the message is null.
    if (e.message.equals(context.resources.getString(R.string.switch_country_blocker), ignoreCase = true)) {
      view.showCannotSwitchCountryError(context.resources.getString(R.string.unable_to_switch_country))
    } else {
      view.showMessage(e.message ?: e.toString())
    }
  }

  private fun onPreferencesSaved() {
    view.showMessage(context.getString(R.string.preferences_saved))
    hasUnsavedChanges = false
  }

  fun setCountrySelected(
    country: Country,
    selected: Boolean,
  ) {
    // Marks the screen unsaved even when nothing changes, such as deselecting a country that is
    // not in the set.
    hasUnsavedChanges = true
    if (selected && !selectedCountries.contains(country)) {
      selectedCountries.add(country)
    } else if (!selected) {
      selectedCountries.remove(country)
    }
  }

  fun selectCountry(
    country: Country,
    trackChange: Boolean = false,
  ) {
    if (trackChange) {
      hasUnsavedChanges = true
    }
    // The new home country is added to the opt-ins if absent, and a previous home country stays in
    // the set.
    selectedCountry = country
    if (!selectedCountries.contains(country)) {
      selectedCountries.add(country)
    }
    view.showCurrentCountry(country)
    view.showCountryOptIns(
      countries
        .map { c -> CountryOptInViewModel(c, selectedCountries.contains(c)) },
    )
  }

  override fun onCreate(
    intentBundle: Bundle,
    savedInstanceState: Bundle,
    deepLink: Uri?,
  ) {
    // trackChange defaults to false, so the first render does not count as an edit.
    selectCountry(selectedCountry)
  }

  override fun onBackPressed(): Boolean {
    if (hasUnsavedChanges) {
      view.showUnsavedChangesDialog()
      return true
    }
    navigateBack()
    return super.onBackPressed()
  }

  fun navigateBack() {
    navigation.finish()
  }

  val countries: List<Country>
    get() = model.getCountries()

  fun getSelectedCountry(): Country {
    return selectedCountry
  }

  fun saveCountry() {
    // andThen starts the opt-in update only after the country update completes; the loader shows
    // on subscribe and hides on success or error.
    model.updateUserCountry(selectedCountry)
      .andThen(model.updateCountryGameOptIns(selectedCountries))
      .doOnSubscribe { loaderNavigation.showLoader() }
      .doFinally { loaderNavigation.hideLoader() }
      .subscribe({ this.onPreferencesSaved() }, { e -> handleError(e) })
      .addTo(this)
  }
}
