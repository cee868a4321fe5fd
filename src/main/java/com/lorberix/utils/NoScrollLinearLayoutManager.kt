/*
 * LinearLayoutManager whose scrolling can be turned off by a flag. Scrolling in either direction
 * happens only when the superclass allows that orientation and scrollEnabled is true, and the flag
 * starts as true.
 */
package com.lorberix.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLinearLayoutManager : LinearLayoutManager {

    private var scrollEnabled = true

    constructor(context: Context) : super(context)

    fun enableScroll() {
        scrollEnabled = true
    }

    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && scrollEnabled
    }

    override fun canScrollHorizontally(): Boolean {
        return super.canScrollHorizontally() && scrollEnabled

    }
}
