/*
 * One row of a league table, read by Gson.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

/**
 * rank, points and goalsDiff are strings, not numbers. group holds the row's group name, and all
 * holds its overall match totals.
 */
class LeagueStanding(
    @SerializedName("rank")
    var rank:String?,
    @SerializedName("team")
    var team:Team?,
    @SerializedName("points")
    var points:String?,
    @SerializedName("goalsDiff")
    var goalsDiff:String?,
    @SerializedName("status")
    var status:String?,
    @SerializedName("group")
    var group:String?,
    @SerializedName("all")
    var all:All?
)
