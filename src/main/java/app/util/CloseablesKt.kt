package app.util

import java.io.Closeable

/**
 * Closes this resource if it is not null. When [cause] is given, a failure while closing
 * is added to it as a suppressed exception instead of being thrown.
 */
inline fun Closeable?.closeSuppressed(cause: Throwable?) =
    when {
        this == null -> {}
        // With no earlier failure, an exception from close reaches the caller.
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                // The original failure stays the one thrown; close errors ride along as
                // suppressed.
                cause.addSuppressed(closeException)
            }
    }
