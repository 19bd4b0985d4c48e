package app.branorio.footzone.data.local

import app.branorio.footzone.data.SharedPrefsManager
import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.dto.CountriesResponse
import app.branorio.footzone.data.dto.FixturesResponse
import app.branorio.footzone.data.dto.LeaguesResponse
import app.branorio.footzone.data.dto.StandingResponse
import app.branorio.footzone.data.dto.TeamStatisticResponse
import app.branorio.footzone.data.dto.TeamsResponse
import app.branorio.footzone.data.dto.TopscorerResponse
import app.branorio.footzone.data.model.Fixture
import app.branorio.footzone.data.model.League

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * LocalSource over the preferences: each response is kept as Gson JSON. Where one preference holds
 * answers for many leagues, countries or tip pages, it holds a JSON object keyed by that id.
 */
class LocalSourceImpl(private val prefs: SharedPrefsManager) : LocalSource {
    private val gson = Gson()

    override fun getCountries(): CountriesResponse? =
        prefs.getCountries().takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, CountriesResponse::class.java) }

    override fun saveCountries(countries: CountriesResponse) {
        prefs.saveCountries(gson.toJson(countries))
    }

    override fun getLeaguesByCountry(countryId: String): LeaguesResponse? =
        read(prefs.getLeagues(), countryId, LeaguesResponse::class.java)

    override fun saveLeagues(countryId: String, leagues: LeaguesResponse) {
        prefs.saveLeagues(write(prefs.getLeagues(), countryId, leagues))
    }

    /**
     * Adds one league to the leagues stored for the country, with that country and no seasons.
     * False when the country has none stored or already holds a league with this id.
     */
    override fun saveLeagues(countryId: String, league: League): Boolean {
        val stored = getLeaguesByCountry(countryId) ?: return false
        if (stored.leaguesInfo.isEmpty() || stored.leaguesInfo.any { it.league.id == league.id }) return false
        stored.leaguesInfo.add(ApiResponse.LeaguesApiResponseFormat(league, stored.leaguesInfo[0].country, ArrayList()))
        saveLeagues(countryId, stored)
        return true
    }

    /** True when the league (by id) was followed and is now removed. */
    override fun removeFollowing(league: League): Boolean {
        val following = getFollowing()
        if (!following.removeAll { it.id == league.id }) return false
        prefs.saveFollowing(gson.toJson(following))
        return true
    }

    /** True when the league (by id) was not followed yet and is now added. */
    override fun saveFollowing(league: League): Boolean {
        val following = getFollowing()
        if (following.any { it.id == league.id }) return false
        following.add(league)
        prefs.saveFollowing(gson.toJson(following))
        return true
    }

    override fun getLeagueNextEvent(leagueId: Int): Long? =
        read(prefs.getLeagueNextEvent(), leagueId, Long::class.java)

    override fun saveLeagueNextEvent(leagueId: Int, time: Long) {
        prefs.saveLeagueNextEvent(write(prefs.getLeagueNextEvent(), leagueId, time))
    }

    /** Drops the stored fixtures and next-event times, so both are fetched again. */
    override fun resetAfterChangeNextEventDate() {
        prefs.saveFixtures("")
        prefs.saveLeagueNextEvent("")
    }

    override fun getFollowing(): ArrayList<League> =
        prefs.getFollowing().takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson<ArrayList<League>>(it, object : TypeToken<ArrayList<League>>() {}.type) }
            ?: ArrayList()

    override fun getFixtures(leagueId: Int): FixturesResponse? =
        read(prefs.getFixtures(), leagueId, FixturesResponse::class.java)

    override fun saveFixtures(leagueId: Int, fixtures: FixturesResponse) {
        prefs.saveFixtures(write(prefs.getFixtures(), leagueId, fixtures))
    }

    /** The stored fixtures of the league in that round, empty when none are stored. */
    override fun getFixturesByRound(leagueId: Int, round: String): ArrayList<Fixture> =
        getFixtures(leagueId)?.fixtures.orEmpty().filterTo(ArrayList()) { it.round == round }

    override fun getStandingByLeague(leagueId: Int): StandingResponse =
        read(prefs.getStanding(), leagueId, StandingResponse::class.java) ?: StandingResponse(0, ArrayList())

    override fun saveStanding(leagueId: Int, standing: StandingResponse) {
        prefs.saveStanding(write(prefs.getStanding(), leagueId, standing))
    }

    override fun getTeamsByLeague(leagueId: Int): TeamsResponse? =
        read(prefs.getTeams(), leagueId, TeamsResponse::class.java)

    override fun saveTeams(leagueId: Int, teams: TeamsResponse) {
        prefs.saveTeams(write(prefs.getTeams(), leagueId, teams))
    }

    override fun getTopScore(leagueId: Int): TopscorerResponse =
        read(prefs.getTopScore(), leagueId, TopscorerResponse::class.java) ?: TopscorerResponse(0, ArrayList())

    override fun saveTopScore(leagueId: Int, response: TopscorerResponse) {
        prefs.saveTopScore(write(prefs.getTopScore(), leagueId, response))
    }

    /**
     * The list mixes crawler classes (league headers and matches), so each item is stored with its
     * class name and rebuilt as that class.
     */
    override fun getTipList(url: String): ArrayList<Any>? =
        entries(prefs.getTips()).get(url)?.asJsonArray?.mapTo(ArrayList()) {
            val item = it.asJsonObject
            gson.fromJson(item.get("value"), Class.forName(item.get("type").asString))
        }

    override fun saveTipList(url: String, response: ArrayList<Any>) {
        val items = JsonArray()
        for (tip in response) {
            items.add(JsonObject().apply {
                addProperty("type", tip.javaClass.name)
                add("value", gson.toJsonTree(tip))
            })
        }
        prefs.saveTips(entries(prefs.getTips()).apply { add(url, items) }.toString())
    }

    /** No team detail is kept, so this is always an empty response. */
    override fun getTeamDetail(): TeamStatisticResponse = TeamStatisticResponse()

    /** Nothing is given to keep. */
    override fun saveTeamDetail() {}

    private fun entries(json: String): JsonObject =
        if (json.isEmpty()) JsonObject() else JsonParser.parseString(json).asJsonObject

    private fun <T> read(json: String, key: Any, type: Class<T>): T? =
        entries(json).get(key.toString())?.let { gson.fromJson(it, type) }

    /** The keyed JSON with the value for key put in or replaced. */
    private fun write(json: String, key: Any, value: Any): String =
        entries(json).apply { add(key.toString(), gson.toJsonTree(value)) }.toString()
}
