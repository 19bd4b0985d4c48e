/*
 * A local cache for football data, grouped mostly in get and save pairs keyed by country id,
 * league id, round or url. Several getters have nullable results (countries, leagues by country,
 * next event time, fixtures, teams and tip lists), so callers must handle a null result. The
 * standing, top score and team detail getters have non-null results. Followed leagues form their
 * own list, which saveFollowing and removeFollowing change and getFollowing reads.
 */
package app.branorio.footzone.data.local

import app.branorio.footzone.data.dto.CountriesResponse
import app.branorio.footzone.data.dto.FixturesResponse
import app.branorio.footzone.data.dto.LeaguesResponse
import app.branorio.footzone.data.dto.StandingResponse
import app.branorio.footzone.data.dto.TeamStatisticResponse
import app.branorio.footzone.data.dto.TeamsResponse
import app.branorio.footzone.data.dto.TopscorerResponse
import app.branorio.footzone.data.model.Fixture
import app.branorio.footzone.data.model.League

import java.util.ArrayList

interface LocalSource {
    fun getCountries(): CountriesResponse?
    fun saveCountries(countries: CountriesResponse)
    fun getLeaguesByCountry(countryId: String): LeaguesResponse?
    fun saveLeagues(countryId: String, leagues: LeaguesResponse)
    /**
     * This overload stores a single League rather than a whole response and reports the outcome as
     * a Boolean.
     */
    fun saveLeagues(countryId: String, league: League):Boolean
    fun removeFollowing(league: League):Boolean
    fun saveFollowing(league: League):Boolean
    fun getLeagueNextEvent(leagueId:Int):Long?
    fun saveLeagueNextEvent(leagueId:Int,time:Long)
    fun resetAfterChangeNextEventDate()
    fun getFollowing():ArrayList<League>
    fun getFixtures(leagueId:Int):FixturesResponse?
    fun saveFixtures(leagueId: Int,fixtures:FixturesResponse)
    /**
     * Has no matching save method; its results come from whatever the implementation already holds
     * for the league.
     */
    fun getFixturesByRound(leagueId: Int,round:String):ArrayList<Fixture>
    fun getStandingByLeague(leagueId: Int):StandingResponse
    fun saveStanding(leagueId: Int,standing:StandingResponse)
    fun getTeamsByLeague(leagueId: Int):TeamsResponse?
    fun saveTeams(leagueId: Int,teams:TeamsResponse)
    fun getTopScore(leagueId: Int):TopscorerResponse
    fun saveTopScore(leagueId: Int,response:TopscorerResponse)
    /**
     * Tip lists are keyed by the url string and hold untyped elements, so callers must cast each
     * item.
     */
    fun getTipList(url: String): ArrayList<Any>?
    fun saveTipList(url: String,response:ArrayList<Any>)
    fun getTeamDetail():TeamStatisticResponse
    fun saveTeamDetail()
}
