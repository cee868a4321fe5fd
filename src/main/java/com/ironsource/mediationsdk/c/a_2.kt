/*
 * Checks a value for null. When it is null, the given message is logged as an API error and false
 * is returned.
 */
package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a_2 {

    @JvmStatic
    fun a(instance: Any?, errorMessage: String): Boolean {
        return when {
            (instance != null) -> true
            else -> {
                IronLog.API.error(errorMessage)
                false
            }
        }
    }
}
