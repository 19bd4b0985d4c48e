/*
 * Groups Gson-mapped classes, each describing one element of a JSON response array, with
 * @SerializedName binding JSON keys to properties. FixtureApiResponseFormat nests
 * TeamsApiResponseFormat under its teams key. StandingApiResponseFormat nests
 * LeagueStandingApiResponseFormat, so standing data is reached through league, then standings,
 * then a list of lists.
 */
package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.Country
import app.branorio.footzone.data.model.Fixture
import app.branorio.footzone.data.model.Goal
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.LeagueStanding
import app.branorio.footzone.data.model.Player
import app.branorio.footzone.data.model.PlayerStatistic
import app.branorio.footzone.data.model.Score
import app.branorio.footzone.data.model.Season
import app.branorio.footzone.data.model.Team
import app.branorio.footzone.data.model.TypeValue

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

object ApiResponse {
    /**
     * The JSON key seasons is bound to the property season, which holds the whole list.
     */
    class LeaguesApiResponseFormat
        (
        @SerializedName("league") var league: League,
        @SerializedName("country") var country: Country,
        @SerializedName("seasons") var season: ArrayList<Season>
    )

    class TeamsApiResponseFormat(
        @SerializedName("home") var home: Team,
        @SerializedName("away") var away: Team
    )

    /**
     * Home and away teams come as one nested object, not as two top-level keys.
     */
    class FixtureApiResponseFormat(
            @SerializedName("fixture") var fixture: Fixture,
            @SerializedName("league") var league: League,
            @SerializedName("teams") var teams: TeamsApiResponseFormat,
            @SerializedName("goals") var goals: Goal,
            @SerializedName("score") var score: Score
            )

    class StandingApiResponseFormat(
      @SerializedName("league") var league : LeagueStandingApiResponseFormat
    )

    /**
     * Each inner list is read as its own ArrayList of LeagueStanding, so callers index two levels
     * deep.
     */
    class LeagueStandingApiResponseFormat(
      @SerializedName("standings") var standings : ArrayList<ArrayList<LeagueStanding>>
    )

    /**
     * Pairs one Player with the list under its statistics key.
     */
    class TopScoreApiResponseFormat(
      @SerializedName("player") var player : Player,
      @SerializedName("statistics") var statistics: ArrayList<PlayerStatistic>
    )

    /**
     * Pairs one Team with the TypeValue entries under its statistics key.
     */
    class FixtureStatisticApiResponseFormat(
        @SerializedName("team") var team: Team,
        @SerializedName("statistics") var statistics: ArrayList<TypeValue>
    )
}
