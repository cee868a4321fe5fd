package app.metadata

import hm.o_2
import hm.p_2
import java.util.LinkedList

class NameResolverImpl(
    private val strings: p_2,
    private val qualifiedNames: o_2,
) : NameResolver {
    override fun getString(index: Int): String {
        return strings.v(index)
    }

    /**
     * Returns the qualified name for a given index in the qualified names table.
     * Returns it in binary form, e.g., `foo/bar/Baz.Nested`, and not in source form,
     * e.g., `foo.bar.Baz.Nested`.
     */
    override fun getQualifiedClassName(index: Int): String {
        // Package parts foo, bar and class parts Baz, Nested give "foo/bar/Baz.Nested"; with no
        // package parts, just "Baz.Nested".
        val (packageParts, classParts, _) = collectNames(index)
        val className = classParts.joinToString(".")
        return if (packageParts.isEmpty()) className else
            packageParts.joinToString("/") + "/" + className
    }

    /**
     * Walks the whole chain on every call; nothing is cached.
     */
    override fun isLocalName(index: Int): Boolean {
        return collectNames(index).third
    }

    private fun collectNames(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()
        var local = false

        var cur = index
        // The chain ends at -1. Names are prepended, so the last one reached ends up first in its
        // list.
        while (cur != -1) {
            val names = qualifiedNames.v(cur)
            val name = strings.v(names.z())
            // Throws NullPointerException when the entry has no kind.
            when (names.x()!!) {
                o_2.c_2.c_3.CLASS -> classParts.addFirst(name)
                o_2.c_2.c_3.PACKAGE -> packageParts.addFirst(name)
                // A local entry joins the class parts and marks the whole name as local.
                o_2.c_2.c_3.LOCAL -> {
                    classParts.addFirst(name)
                    local = true
                }
            }
            cur = names.y()
        }

        return Triple(packageParts, classParts, local)
    }
}
