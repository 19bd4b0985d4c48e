/*
 * Holds app-wide mutable state as companion-object properties: the items currently selected or
 * being acted on, cached league and country lists, settings, and request counters and a timestamp.
 * Any code can read or overwrite these directly without an instance, and the nullable entries stay
 * null until something assigns them.
 */
package app.branorio.footzone.data

import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.model.Country
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.Media
import app.branorio.footzone.data.model.Setting
import app.branorio.footzone.data.model.Team

class DataHelper private constructor(){
    private object HOLDER {
        val INSTANCE = DataHelper()
    }

    companion object {
        var watchMediaObj : Media? = null
        var selectedLeague : League? = null
        var leagueToFollow : League? = null
        var leagueToUnfollow : League? = null

        /**
         * Typed with the crawler package's League, which is a different class from the imported
         * model League used by selectedLeague.
         */
        var selectedLeagueNew : app.branorio.footzone.data.crawler.model.League? = null

        var selectedTeam : Team? = null

        var selectedFixture : ApiResponse.FixtureApiResponseFormat? = null
//League's factors
        var leaguesByCountry : ArrayList<League>? = null
        var listIdOfFollowingLeagues : ArrayList<Int>? = null
        var setting : Setting? = null
        var countries : List<Country>? = null

        var api_key : String = ""
        var currentSeason : String = "2021"

        var requestRemaining : Int = 0

        var nextTimeFixture : Long = 0
    }
}
