/*
 * Overrides the reflective lookup by calling Throwable.addSuppressed directly.
 */
package util

internal open class DirectSuppressor : ReflectiveSuppressor() {
    override fun suppress(cause: Throwable, exception: Throwable) = cause.addSuppressed(exception)
}
