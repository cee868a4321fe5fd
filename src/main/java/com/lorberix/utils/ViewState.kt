/*
 * Screen states, each paired with a fixed integer code from 100 to 103.
 */
package com.lorberix.utils

enum class ViewState constructor(val value : Int) {
    VIEW_NORMAL(100),
    VIEW_EMPTY(101),
    VIEW_LOADING(102),
    VIEW_ERROR(103)
}
