/*
 * Holds a team's identity and home venue details as flat nullable fields that Gson fills from
 * snake_case JSON keys, so any absent key leaves its field null.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Team {
    /**
     * The JSON key id maps to teamId, so Kotlin code must read teamId, not id.
     */
    @SerializedName("id")
    @Expose
    var teamId: Int? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("logo")
    @Expose
    var logo: String? = null
    /**
     * Venue data sits on Team itself, with one field for each venue_ JSON key.
     */
    @SerializedName("venue_name")
    @Expose
    var venueName: String? = null
    @SerializedName("venue_surface")
    @Expose
    var venueSurface: String? = null
    @SerializedName("venue_address")
    @Expose
    var venueAddress: String? = null
    @SerializedName("venue_city")
    @Expose
    var venueCity: String? = null
    @SerializedName("venue_capacity")
    @Expose
    var venueCapacity: Int? = null
    @SerializedName("code")
    @Expose
    var code: String? = null
    @SerializedName("country")
    @Expose
    var country: String? = null
    @SerializedName("founded")
    @Expose
    var founded: Int? = null
}
