package app.metadata

import hm.q_2
import hm.t_2

class TypeTableDecoder {
    private val types: List<q_2>
    constructor(typeTable: t_2) {
        var types = typeTable.A()
        // Only when typeTable.C() holds: firstNullable 2 leaves entries 0 and 1 unchanged and
        // rebuilds entries 2 onward.
        if (typeTable.C()) {
            val firstNullable = typeTable.x()
            // Types from firstNullable onwards are rebuilt as nullable
            types = types.mapIndexed { i, q ->
                if (i >= firstNullable) q.b().L(true).build() else q
            }
        }
        this.types = types
    }

    fun getType(index: Int): q_2 {
        // An index outside the table throws IndexOutOfBoundsException.
        return types[index]
    }
}
