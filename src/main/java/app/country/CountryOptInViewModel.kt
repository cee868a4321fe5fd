/*
 * Pairs one country with whether the user is opted in to it.
 */
package app.country

import com.lorberix.models.v2.Country

data class CountryOptInViewModel(val country: Country, val optIn: Boolean)
