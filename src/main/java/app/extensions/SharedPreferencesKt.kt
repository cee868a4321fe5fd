/*
 * Provides SharedPreferences helpers in two styles: property delegates that read and write one
 * typed key directly, and Rx observables that emit whenever watched keys change. Delegate getters
 * return a fixed default (false, 0, empty string, empty set) when the key is absent, and setters
 * write through the androidx edit block. The typed observe variants all build on observe, mapping
 * each trigger to a fresh read of the key, so every emission reflects the stored value at that
 * moment.
 */
package app.extensions

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import io.reactivex.Observable

inline fun SharedPreferences.booleanPreference(key: String): ReadWriteProperty<Any, Boolean> =
    object: ReadWriteProperty<Any, Boolean> {
        // A missing key reads as false, so an unset flag and an explicit false look the same.
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = getBoolean(key, false)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            edit {
                putBoolean(key, value)
                apply()
            }
        }
    }

inline fun SharedPreferences.intPreference(key: String): ReadWriteProperty<Any, Int> =
    object: ReadWriteProperty<Any, Int> {
        // A missing key reads as 0.
        override fun getValue(thisRef: Any, property: KProperty<*>): Int = getInt(key, 0)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            edit {
                putInt(key, value)
                apply()
            }
        }
    }

inline fun SharedPreferences.longPreference(key: String): ReadWriteProperty<Any, Long> =
    object: ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long = getLong(key, 0)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            edit {
                putLong(key, value)
                apply()
            }
        }
    }

inline fun SharedPreferences.stringPreference(key: String): ReadWriteProperty<Any, String> =
    object: ReadWriteProperty<Any, String> {
        // getString is nullable to Kotlin, so the non-null default is asserted with !!, which
        // throws if null comes back.
        override fun getValue(thisRef: Any, property: KProperty<*>): String = getString(key, "")!!

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            edit {
                putString(key, value)
                apply()
            }
        }
    }

inline fun SharedPreferences.stringSetPreference(key: String): ReadWriteProperty<Any, Set<String>> =
    object: ReadWriteProperty<Any, Set<String>> {
        // A missing key yields an empty set rather than null.
        override fun getValue(thisRef: Any, property: KProperty<*>): Set<String> = getStringSet(key, setOf())!!

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) {
            edit {
                putStringSet(key, value)
                apply()
            }
        }
    }


// Emits once on subscription, then on every change of a matching key (any key when none are given).
fun SharedPreferences.observe(key: String? = null, keys: List<String>? = null): Observable<Unit> {
    return Observable.create<Unit> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key_ ->
            when {
                // With neither filter given, every change notification emits.
                key == null && keys == null -> emitter.onNext(Unit)

                // Both filters may be given at once; a match on either one emits.
                key != null && key == key_ -> emitter.onNext(Unit)

                // A null changed key never matches the list, so it emits only through the
                // unfiltered branch.
                keys != null && key_ in keys -> emitter.onNext(Unit)

                else -> Unit
            }
        }

        // Registering before the initial emission means a change made right after subscribing is
        // not missed.
        this@observe.registerOnSharedPreferenceChangeListener(listener)

        // The initial emission lets subscribers read the current value immediately, without
        // waiting for a change.
        emitter.onNext(Unit)

        // Unregisters on dispose so the listener does not keep emitting to a disposed emitter.
        emitter.setCancellable {
            this@observe.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}

/**
 * Each trigger re-reads the key, so the first item is the current value, or defaultValue if the
 * key is absent.
 */
fun SharedPreferences.observeBoolean(key: String, defaultValue: Boolean = false) =
    observe(key = key).map { getBoolean(key, defaultValue) }

fun SharedPreferences.observeString(key: String, defaultValue: String = "") =
    observe(key = key).map { getString(key, defaultValue)!! }

fun SharedPreferences.observeStringSet(key: String, defaultValue: Set<String> = setOf()) =
    observe(key = key).map { getStringSet(key, defaultValue)!! }
