package app.constants

import datetime.DateFormats
import org.joda.time.format.DateTimeFormatter

object AppConstants {
    /** Dates stored in preferences use the server's format. */
    @JvmField
    val DEFAULT_DATE_TIME_FORMATTER: DateTimeFormatter = DateFormats.dateTimeFormatter()
}
