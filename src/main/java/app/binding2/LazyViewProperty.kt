/*
 * A read-only delegate that runs its initializer on the first read and caches the result for later
 * reads. A private sentinel marks the unset state, so a cached null is not recomputed.
 */
package app.binding2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyViewProperty<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var _value: Any? = Uninitialized

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (_value == Uninitialized) {
            _value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return _value as V
    }

    // Marks a value that has not been looked up yet
    private object Uninitialized
}
