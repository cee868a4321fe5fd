/*
 * Attaches a suppressed exception to its cause through Throwable's one-argument addSuppressed
 * method. That method is looked up by reflection once, in a holder object that is initialised on
 * first access. If no such method is found, suppress does nothing; subclasses such as
 * DirectSuppressor override suppress.
 */
package util

import java.lang.reflect.Method

internal open class ReflectiveSuppressor {
    private object AddSuppressedMethodHolder {
        val addSuppressedMethod: Method? = run {
            Throwable::class.java.methods.firstOrNull { method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.let { types ->
                        types.singleOrNull() == Throwable::class.java
                    }
            }
        }

        init {
            Throwable::class.java.getMethods()
                .firstOrNull { it.name == "getSuppressed" }
        }
    }

    open fun suppress(cause: Throwable, exception: Throwable) {
        val m = AddSuppressedMethodHolder.addSuppressedMethod
        m?.invoke(cause, exception)
    }

    open fun createStrategy(): kotlin.random.Random = kotlin.random.Random.Default
}
