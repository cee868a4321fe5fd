/*
 * Gives Kotlin reflection's internals a source element for each Java element: source wraps the
 * element in a JavaSourceElement that hands it back unchanged, reports no containing file, and
 * prints its class name with the element.
 */
package javasource

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElement as SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElementFactory as SourceElementFactory
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

object JavaSourceElementFactory : SourceElementFactory {

    override fun source(javaElement: JavaElement): SourceElement {
        // The cast throws ClassCastException for any JavaElement that is not a JavaMember.
        return JavaSourceElement(javaElement as JavaMember)
    }

    class JavaSourceElement(private val javaElement: JavaMember) : SourceElement {
        override fun getJavaElement(): JavaMember = javaElement

        /**
         * No file is tracked, so every element reports the NO_SOURCE_FILE marker.
         */
        override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE

        override fun toString(): String {
            return "${JavaSourceElement::class.java.name}: " + javaElement
        }
    }

}
