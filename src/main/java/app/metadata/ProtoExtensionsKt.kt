package app.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.h_2.d_2
import kotlin.reflect.jvm.internal.impl.protobuf.h_2.f_2

/**
 * Null when the extension is absent, instead of its default value.
 */
fun <M : d_2<M>, T> d_2<M>.getExtensionOrNull(extension: f_2<M, T>): T? {
    return if (x(extension)) u(extension) else null
}

fun <M : d_2<M>, T> d_2<M>.getRepeatedExtensionOrNull(
    extension: f_2<M, List<T>>,
    index: Int
): T? {
    // An index at or past the count gives null instead of throwing.
    return if (index < w(extension)) v(extension, index) else null
}
