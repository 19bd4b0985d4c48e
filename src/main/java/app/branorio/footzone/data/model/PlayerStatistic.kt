/*
 * Groups one player's statistics for a league and team, each category parsed by Gson from its own
 * JSON key.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only dribbles has a default, so there is no no-argument constructor; Gson sets these fields by
 * reflection, and a key absent from the JSON leaves its field unset.
 */
class PlayerStatistic(
    @SerializedName("cards")
    var cards: Cards?,

    @SerializedName("dribbles")
    var dribbles: Dribbles? = null,

    @SerializedName("duels")
    var duels: Duels?,

    @SerializedName("fouls")
    var fouls: Fouls?,

    @SerializedName("games")
    var games: Games?,

    @SerializedName("goals")
    var goals: GoalsStat?,

    @SerializedName("league")
    var league: League?,

    @SerializedName("passes")
    var passes: Passes?,

    @SerializedName("penalty")
    var penalty: Penalty?,

    @SerializedName("shots")
    var shots: Shots?,

    @SerializedName("substitues")
    var substitues: Substitutes,

    @SerializedName("tackles")
    var tackles: Tackles,

    @SerializedName("team")
    var team: Team
)
