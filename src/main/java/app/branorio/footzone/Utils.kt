/*
 * Small display and time helpers: dp to pixels by screen density, the current time formatted in
 * the US locale, and the display size in pixels.
 */
package app.branorio.footzone

import android.content.Context
import android.graphics.Point
import android.util.TypedValue

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utils {
    fun dpToPx(context: Context, dp: Int): Int {
        // toInt truncates: 10dp at density 2.625 is 26.25, giving 26.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    fun getCurrentTime(pattern: String): String {
        return SimpleDateFormat(pattern, Locale.US).format(Date())
    }

    fun getDeviceScreenSize(context: Context): Point? {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
