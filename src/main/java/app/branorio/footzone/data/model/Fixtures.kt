/*
 * Gson-mapped flags for which per-fixture data exists: events, lineups, fixture statistics and
 * player statistics. All of them are nullable.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

class Fixtures(
    @SerializedName("events")
    var events: Boolean?,
    @SerializedName("lineups")
    var lineups: Boolean?,
    @SerializedName("statistics_fixtures")
    var statistics_fixtures: Boolean?,
    @SerializedName("statistics_players")
    var statistics_players: Boolean?
)
