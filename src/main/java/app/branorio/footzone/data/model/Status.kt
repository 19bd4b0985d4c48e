/*
 * Gson fills these nullable strings from the long, short and elapsed JSON keys.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("long")
    var long: String?,
    @SerializedName("short")
    var short: String?,
    @SerializedName("elapsed")
    var elapsed: String?
)
