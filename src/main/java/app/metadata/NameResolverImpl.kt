/*
 * Resolves metadata indices into names using a string table and a qualified-name table. Each
 * qualified-name entry links to its parent, so collectNames walks from an entry up to the root and
 * sorts the short names into package and class parts. The public methods then format that result
 * or read its local flag.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.StringTable
import java.util.LinkedList

class NameResolverImpl(
    private val strings: StringTable,
    private val qualifiedNames: QualifiedNameTable,
) : NameResolver {
    override fun getString(index: Int): String {
        return strings.getString(index)
    }

    /**
     * Returns the qualified name for a given index in the qualified names table.
     * Returns it in binary form, e.g., `foo/bar/Baz.Nested`, and not in source form,
     * e.g., `foo.bar.Baz.Nested`.
     */
    override fun getQualifiedClassName(index: Int): String {
        val (packageParts, classParts, _) = collectNames(index)
        val className = classParts.joinToString(".")
        // A class with no package parts returns only its dotted class parts, with no leading
        // slash.
        return if (packageParts.isEmpty()) className else
            packageParts.joinToString("/") + "/" + className
    }

    override fun isLocalName(index: Int): Boolean {
        return collectNames(index).third
    }

    /**
     * Follows parentQualifiedName until it reaches -1. The walk runs from child to root, so
     * addFirst restores root-first order: Nested, then Baz, then bar, then foo gives packages
     * [foo, bar] and classes [Baz, Nested].
     */
    private fun collectNames(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()
        var local = false

        var cur = index
        while (cur != -1) {
            val names = qualifiedNames.getQualifiedName(cur)
            val name = strings.getString(names.shortName)
            when (names.kind!!) {
                QualifiedNameTable.QualifiedName.Kind.CLASS -> classParts.addFirst(name)
                QualifiedNameTable.QualifiedName.Kind.PACKAGE -> packageParts.addFirst(name)
                // A local entry counts as a class part and marks the whole name as local.
                QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classParts.addFirst(name)
                    local = true
                }
            }
            cur = names.parentQualifiedName
        }

        return Triple(packageParts, classParts, local)
    }
}
