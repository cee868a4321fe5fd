/*
 * Builds, on first access to the object, a set of top-level class ids from six annotation names in
 * JvmAnnotationNames, so membership is checked by equality.
 */
package app.classid

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames

object ClassIdSets {
    val classIds = listOf(JvmAnnotationNames.METADATA_FQ_NAME, JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION, JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION, JvmAnnotationNames.TARGET_ANNOTATION, JvmAnnotationNames.RETENTION_ANNOTATION, JvmAnnotationNames.DOCUMENTED_ANNOTATION)
        .map { ClassId.topLevel(it) }
        .toSet()
}
