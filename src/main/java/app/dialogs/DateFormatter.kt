package app.dialogs

import android.content.Context
import datetime.DateFormats
import org.joda.time.DateTime

/** Dates from the server shown to the user. */
object DateFormatter {

    /** "2024-05-01 18:30:00" becomes "01 May 2024"; text in another format is shown as it is. */
    @JvmStatic
    fun formatDate(date: String): String = try {
        DateTime.parse(date, DateFormats.dateTimeFormatter()).toString("dd MMM yyyy")
    } catch (e: IllegalArgumentException) {
        date
    }

    /** The start of a game, e.g. "Mon, 06 May 20:30", in the device's time zone. */
    @JvmStatic
    fun format(context: Context, millis: Long): String = DateTime(millis).toString("EEE, dd MMM HH:mm")

    @JvmStatic
    fun formatGameTime(context: Context, millis: Long): String = format(context, millis)
}
