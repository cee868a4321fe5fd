package logging

import timber.log.Timber

/**
 * The app's logger, over Timber: register plants a tree, and every call below goes to the
 * planted trees.
 */
object ErrorLogger {

    @JvmStatic
    fun register(tree: Timber.Tree) = Timber.plant(tree)

    /** Tags the next log call. */
    @JvmStatic
    fun tag(tag: String): ErrorLogger {
        Timber.tag(tag)
        return this
    }

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun log(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun d(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun logError(throwable: Throwable, message: String) = Timber.e(throwable, message)

    @JvmStatic
    fun logException(throwable: Throwable) = Timber.e(throwable)
}
