/*
 * Something placed at a file path and a position, the same pair that LookupTracker.record takes.
 */
package app.tracking

import kotlin.reflect.jvm.internal.impl.incremental.components.Position as CarrierInfo

internal interface Locatable {
    val filePath: String
    val position: CarrierInfo
}
