package javasource

import javaelements.JavaElement
import javamembers.JavaMember
import sourceelements.SourceElement
import sourceelements.SourceElementFactory
import sourcefiles.SourceFile

object JavaSourceElementFactory : SourceElementFactory {

    override fun createSourceElement(javaElement: JavaElement): SourceElement {
        // Throws ClassCastException for any element that is not a JavaMember.
        return JavaSourceElement(javaElement as JavaMember)
    }

    class JavaSourceElement(override val javaElement: JavaMember) : SourceElement {
        override val sourceFile: SourceFile get() = SourceFile.NO_SOURCE_FILE

        override fun toString(): String {
            // Prefixes the binary name, javasource.JavaSourceElementFactory$JavaSourceElement,
            // then the member.
            return "${JavaSourceElement::class.java.name}: " + javaElement
        }
    }

}
