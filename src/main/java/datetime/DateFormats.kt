/*
 * Builds a Joda-Time formatter for the server's date-time pattern, a new one on each call.
 */
package datetime

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/** The server's date-time format, e.g. 2024-05-01 18:30:00. */
object DateFormats {
    @JvmStatic
    fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
}
