/*
 * Holds one profile country row: an Int label, the country, and a clickable flag.
 */
package profile

import com.lorberix.models.v2.Country

data class CountryItem(
    val label: Int,
    val value: Country,
    val clickable: Boolean
)
