/*
 * Extension reads that return null instead of a value: a single extension returns null when it is
 * unset, and a repeated one returns null when the index is not below its count.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension

fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedExtension<M, T>): T? {
    return if (hasExtension(extension)) getExtension(extension) else null
}

fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getRepeatedExtensionOrNull(
    extension: GeneratedExtension<M, List<T>>,
    index: Int
): T? {
    return if (index < getExtensionCount(extension)) getExtension(extension, index) else null
}
