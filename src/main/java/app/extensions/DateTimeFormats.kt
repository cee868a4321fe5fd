package app.extensions

import datetime.DateFormats
import org.joda.time.DateTime

object DateTimeFormats {
    /** The time in the server's date-time format. */
    fun format(time: DateTime): String = time.toString(DateFormats.dateTimeFormatter())
}
