/*
 * Looks up strings and qualified class names by table index.
 */
package app.metadata

interface NameResolver {
    fun getString(index: Int): String
    fun getQualifiedClassName(index: Int): String
    fun isLocalName(index: Int): Boolean
}
