package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One match event. type is "Goal", "Card" or "subst"; detail refines it, e.g. "Yellow Card" or
 * "Penalty".
 */
class Event {
    @SerializedName("time")
    @Expose
    var time: Time? = null
    @SerializedName("team")
    @Expose
    var team: Team? = null
    @SerializedName("player")
    @Expose
    var player: Player? = null
    @SerializedName("assist")
    @Expose
    var assist: Assist? = null
    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("detail")
    @Expose
    var detail: String? = null

    class Time {
        @SerializedName("elapsed")
        @Expose
        var elapsed: Int? = null
    }
}
