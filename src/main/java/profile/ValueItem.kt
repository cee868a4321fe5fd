/*
 * Mutable holder of two Ints, label and value, both defaulting to zero.
 */
package profile

data class ValueItem(var label: Int = 0, var value: Int = 0)
