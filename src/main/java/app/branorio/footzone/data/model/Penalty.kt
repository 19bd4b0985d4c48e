/*
 * Penalty counts parsed from JSON by Gson.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each count stays null when its JSON key is absent.
 */
class Penalty {
    /**
     * Expose matters only when Gson is built to exclude fields lacking it.
     */
    @SerializedName("missed")
    @Expose
    var missed: Int? = null

    @SerializedName("saved")
    @Expose
    var saved: Int? = null

    @SerializedName("success")
    @Expose
    var success: Int? = null

}
