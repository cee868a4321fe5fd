/*
 * Declares a read-only Collection of Any values, supplying size, isEmpty, iterator, contains and
 * containsAll, which are the members the Kotlin Collection interface requires.
 */
package app.collections

class ObjectCollection : Collection<Any> {
    override val size: Int
        get() = TODO("Not yet implemented")

    override fun isEmpty(): Boolean {
        TODO("Not yet implemented")
    }

    override fun iterator(): Iterator<Any> {
        TODO("Not yet implemented")
    }

    override fun containsAll(elements: Collection<Any>): Boolean {
        TODO("Not yet implemented")
    }

    override fun contains(element: Any): Boolean {
        TODO("Not yet implemented")
    }

}
