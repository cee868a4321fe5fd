package app.resolvers

import cn.n_2

internal class SamResolvers(
    storageManager: n_2,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamResolver {

    /**
     * storageManager is used only during construction and is not kept as a property.
     */
    init {
        storageManager.b()

    }

}
