/*
 * Gson-mapped match record that ties an id, status, score, league, venue and round together. Every
 * field starts as null.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Fixture {
    @SerializedName("id")
    @Expose
    var id: Int? = null


    /**
     * Typed as Any, so Gson fills it with whatever JSON shape arrives, such as a string or null.
     */
    @SerializedName("referee")
    @Expose
    var referee: Any? = null

    /**
     * The JSON key timestamp maps to eventTimestamp, and date maps to eventDate.
     */
    @SerializedName("timestamp")
    @Expose
    var eventTimestamp: Long? = null

    @SerializedName("date")
    @Expose
    var eventDate: String? = null
    @SerializedName("status")
    @Expose
    var status: Status? = null
    @SerializedName("score")
    @Expose
    var score: Score? = null
    @SerializedName("league")
    @Expose
    var league: League? = null


    @SerializedName("venue")
    @Expose
    var venue: Venue? = null
    @SerializedName("round")
    @Expose
    var round: String? = null
}
