/*
 * Immutable holder of an Int label, a String value and an Int icon.
 */
package profile

data class TextEditItem(val label: Int, val value: String, val icon: Int)
