package apikeys

import android.content.Context

/** Holds the application context for the services whose keys the app reads from its resources. */
object ApiKeyWrapper {
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
