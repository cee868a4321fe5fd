package app.classid

import mm.b_2
import wl.t_2

object ClassIdSets {
    /**
     * Computed once, on first access of the object; duplicate results collapse in the set.
     */
    val classIds = listOf(t_2.a, t_2.h, t_2.i, t_2.c, t_2.d, t_2.f)
        .map { b_2.m(it) }
        .toSet()
}
