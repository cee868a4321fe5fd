// Stand-in for dev.zacsweers.moshix.sealed.reflect.MoshiSealedJsonAdapterFactory (moshi-sealed's
// reflection module, not served here): for a sealed class marked @JsonClass(generator =
// "sealed:<key>"), reads and writes each subclass by the label of its @TypeLabel in the <key> field,
// through moshi-adapters' PolymorphicJsonAdapterFactory.
package dev.zacsweers.moshix.sealed.reflect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import java.lang.reflect.Type

class MoshiSealedJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        val generator = rawType.getAnnotation(JsonClass::class.java)?.generator ?: return null
        if (!generator.startsWith("sealed:")) return null
        val kClass = rawType.kotlin
        if (!kClass.isSealed) return null
        @Suppress("UNCHECKED_CAST")
        var factory = PolymorphicJsonAdapterFactory.of(rawType as Class<Any>, generator.removePrefix("sealed:"))
        for (subclass in kClass.sealedSubclasses) {
            val typeLabel = subclass.java.getAnnotation(TypeLabel::class.java) ?: continue
            for (label in listOf(typeLabel.label) + typeLabel.alternateLabels) {
                factory = factory.withSubtype(subclass.java, label)
            }
        }
        return factory.create(rawType, annotations, moshi)?.nullSafe()
    }
}
