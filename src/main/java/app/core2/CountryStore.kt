/*
 * Exposes the selected country as one stream that merges the repository's selections with values
 * pushed through setCountry. The PublishSubject delivers setCountry values only to subscribers
 * already observing.
 */
package app.core2

import app.countries.CountrySelectionStore
import com.lorberix.models.v2.Country
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CountryStore constructor(
    private val countryRepository: CountrySelectionStore,
) {
    private val currentCountryObservable: PublishSubject<Country> = PublishSubject.create()
    fun observeCountry(): Observable<Country> =
        Observable.merge(countryRepository.observeSelectedCountry(), currentCountryObservable)

    fun setCountry(country: Country) {
        currentCountryObservable.onNext(country)
    }
}
