/*
 * Immutable holder of an Int label, a String value and a greyOut flag.
 */
package profile

data class TextItem(val label: Int, val value: String, val greyOut: Boolean)
