/*
 * Builds lazy view delegates that find a view by id through the given finder on first read, and
 * throw with the id and property name when it is absent.
 */
package app.binding2

import android.view.View
import kotlin.reflect.KProperty

fun <T, V : View> viewById(id: Int, finder: (T, Int) -> View?): LazyViewProperty<T, V> {
    return LazyViewProperty<T, V> { t: T, desc: KProperty<*> ->
        val view = finder(t, id)
        if (view == null) viewNotFound(id, desc) else view as V
    }
}

fun viewNotFound(id: Int, desc: KProperty<*>): Nothing {
    throw IllegalStateException("View ID $id for '${desc.name}' not found.")
}
