/*
 * Gson-mapped per-player game figures, all starting as null.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Games {
    @SerializedName("appearences")
    @Expose
    var appearences: Int? = null
    @SerializedName("lineups")
    @Expose
    var lineups: Int? = null
    /**
     * The JSON key minutes maps to minutesPlayed.
     */
    @SerializedName("minutes")
    @Expose
    var minutesPlayed: Int? = null
    /**
     * Shirt number and position are held as strings, as is rating below, rather than as numbers.
     */
    @SerializedName("number")
    @Expose
    var number: String? = null
    @SerializedName("position")
    @Expose
    var position: String? = null
    @SerializedName("rating")
    @Expose
    var rating: String? = null
}
