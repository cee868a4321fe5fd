/*
 * Defines how name lookups are recorded: by file path, position, scope name, scope kind and
 * looked-up name. isEnabled lets callers skip building records. NoOpTracker is a shared singleton
 * that reports itself disabled and ignores every record call.
 */
package app.tracking

import kotlin.reflect.jvm.internal.impl.incremental.components.Position as CarrierInfo
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {
    val isEnabled: Boolean

    fun record(
        filePath: String,
        position: CarrierInfo,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String
    )

    object NoOpTracker : LookupTracker {
        override val isEnabled: Boolean
            get() = false

        override fun record(
            filePath: String,
            position: CarrierInfo,
            scopeFqName: String,
            scopeKind: ScopeKind,
            name: String
        ) {
            // do not record usages
        }
    }
}
