/*
 * Formats calendar dates as text with SimpleDateFormat, the US locale and the device's default
 * time zone.
 */
package app.branorio.footzone

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtil {
    /**
     * Today moved by dayOffset days, e.g. getDate(1, "yyyyMMdd") is tomorrow's date.
     */
    fun getDate(dayOffset: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset)
        return SimpleDateFormat(pattern, Locale.US).format(calendar.time)
    }

    fun convertTimestampToDate(seconds: Long, pattern: String): String {
        // Date takes milliseconds: a seconds value of 86400 becomes 86400000, one day past the
        // epoch.
        return SimpleDateFormat(pattern, Locale.US).format(Date(seconds * 1000))
    }
}
