/*
 * Pairs an Int label with a string value for a profile row.
 */
package profile

data class PhoneItem(
    val label: Int,
    val value: String
)
