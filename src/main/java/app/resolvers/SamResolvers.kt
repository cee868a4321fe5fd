/*
 * Implements SamConversionResolver. Building an instance asks the StorageManager for a
 * nullable-value cache, and the receiver resolvers are kept privately.
 */
package app.resolvers

import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

internal class SamResolvers(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamConversionResolver {

    init {
        storageManager.createCacheWithNullableValues<Any, Any>()

    }

}
