/*
 * Decodes a type table into a directly indexed list, rebuilding each type at or after the
 * firstNullable position with nullable set.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeTable

class TypeTableDecoder {
    private val types: List<Type>
    constructor(typeTable: TypeTable) {
        var types = typeTable.typeList
        // Without firstNullable the list is used as is. With four types and firstNullable 2, only
        // entries 2 and 3 become nullable.
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            // Types from firstNullable onwards are rebuilt as nullable
            types = types.mapIndexed { i, q ->
                if (i >= firstNullable) q.toBuilder().setNullable(true).build() else q
            }
        }
        this.types = types
    }

    fun getType(index: Int): Type {
        return types[index]
    }
}
