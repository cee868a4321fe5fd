/*
 * Parcelable pairing of a prize amount with a country; defaults are 0.0 and
 * CountryRepository.nigeria.
 */
package com.lorberix.models

import android.os.Parcelable
import com.lorberix.models.v2.Country
import app.countries.CountryRepository
import kotlinx.parcelize.Parcelize

@Parcelize
data class AmountWithCountry(
    val prize: Double = 0.0,
    val country: Country = CountryRepository.nigeria
) : Parcelable
