/*
 * Serves football data to the app by checking a stored copy first and going to a remote source
 * only when that copy is missing or stale. Stored copies come from the Room DAO, the LocalSource
 * store or Firestore. Remote data comes from ApiService calls wrapped in executeApi, or from the
 * HTML parsers. Many getters return Any, meaning either the stored value or the fresh response, so
 * callers must tell the two apart and persist fresh data through the matching save method.
 * Staleness for rounds, standings, top scorers and fixtures is judged by comparing a stored
 * kick-off time in epoch seconds with the current clock.
 */
package app.branorio.footzone.data.repository

import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.api.ApiService
import app.branorio.footzone.data.crawler.model.Schedule
import app.branorio.footzone.data.crawler.model.TipDetail
import app.branorio.footzone.data.crawler.net.CompanyParser
import app.branorio.footzone.data.crawler.net.FixtureParser
import app.branorio.footzone.data.crawler.net.TipParser
import app.branorio.footzone.data.db.TransformationData
import app.branorio.footzone.data.db.dao.RoomDao
import app.branorio.footzone.data.db.entity.CountryEntity
import app.branorio.footzone.data.db.entity.EventFixtureEntity
import app.branorio.footzone.data.db.entity.FixturesByRoundEntity
import app.branorio.footzone.data.db.entity.HeadToHeadEntity
import app.branorio.footzone.data.db.entity.LeagueEntity
import app.branorio.footzone.data.db.entity.LeaguesByCountryEntity
import app.branorio.footzone.data.db.entity.RoundsEntity
import app.branorio.footzone.data.db.entity.StandingEntity
import app.branorio.footzone.data.db.entity.StatisticFixtureEntity
import app.branorio.footzone.data.db.entity.TipListEntity
import app.branorio.footzone.data.db.entity.TopScoreEntity
import app.branorio.footzone.data.dto.FixturesResponse
import app.branorio.footzone.data.dto.LeaguesResponse
import app.branorio.footzone.data.dto.PlayersResponse
import app.branorio.footzone.data.dto.TeamStatisticResponse
import app.branorio.footzone.data.dto.TeamsResponse
import app.branorio.footzone.data.firestore.FirestoreSource
import app.branorio.footzone.data.local.LocalSource
import app.branorio.footzone.data.model.Fixture
import app.branorio.footzone.data.model.League

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date
import java.util.HashMap

import timber.log.Timber

/**
 * Holds no mutable state of its own; all caching lives in the four injected sources, plus the
 * globals DataHelper.nextTimeFixture and DataHelper.currentSeason.
 */
class Repository(
        private val api: ApiService,
        private val local: LocalSource,
        private val firestore: FirestoreSource,
        private val dao: RoomDao
) : BaseRespo() {

    suspend fun getMedias(lastSnapshot: DocumentSnapshot): QuerySnapshot {
        // Logs the Firestore source's string form, then passes the given snapshot through
        // unchanged.
        Timber.d("hehe$firestore")
        return firestore.getMedias(lastSnapshot)
    }

    // region database
    fun saveCountry(country: CountryEntity) {
        dao.saveCountry(country)
    }

    /**
     * An empty stored list counts the same as none, so a country table with no rows triggers a
     * network request.
     */
    suspend fun getCountries(): Any {
        var listCountry = dao.getListCountry()
        return if (listCountry.isNullOrEmpty()) {
            executeApi { api.getCountriesApi() }
        } else listCountry
    }

    fun saveHotLeague(item: LeagueEntity) {
        dao.saveHotLeague(item)
    }

    fun getHotLeaguesFromDB(): List<LeagueEntity> {
        return dao.getHotLeagues()
    }

    suspend fun uploadHotLeague(league: League) {
        firestore.uploadHotLeague(league)
    }

    fun removeHotLeague(name: String) {
        dao.removeHotLeagues(name)
    }

    suspend fun getHotLeagues(): Any {
        // A null or empty list from the DAO sends the call to Firestore; otherwise the DAO is
        // queried a second time and that list is returned.
        return if (dao.getHotLeagues().isNullOrEmpty()) firestore.getHotLeagues() else dao.getHotLeagues()
    }

    fun saveLeaguesByCountry(item: LeaguesByCountryEntity) {
        dao.saveLeaguesByCountry(item)
    }

    suspend fun getLeaguesByCountry(countryCode: String, current: Boolean): Any {
        var item = dao.getLeaguesByCountry(countryCode)
        // Any stored row for the country code is returned regardless of age, and the current flag
        // is used only on the network path.
        return item ?: executeApi { api.getLeaguesFromCountryApi(countryCode, current) }
    }

    suspend fun getFixturesByRound(
            leagueId: Int,
            season: String,
            round: String
    ): Any {

        // The key is the league id and round joined with no separator, so league 39 with round
        // "Regular Season - 5" is looked up as "39Regular Season - 5".
        var item = dao.getFixturesByLeagueRound(leagueId.toString() + round)
        // A stored round is reused until one of its not-started kick-offs passes.
        val timesNotStarted = item?.listTimeNotStarted?.let { TransformationData.convertFromJson<ArrayList<Long>>(it) }
        // The stored fixtures are reused only when the time list exists; a null list makes the
        // comparison with true fail, so the round is refetched. An empty list makes none() true,
        // which keeps the cache indefinitely. With stored times [1000] and a clock of 1100
        // seconds, the gap is -100, so the round is reloaded.
        if (item?.fixturesJson != null && timesNotStarted?.none { needToReloadCurrentRoundData(it) } == true) {
            return item.fixturesJson
        }

        // The result is discarded, but the call comes before the fixtures request, so an expired
        // current round causes a rounds request first.
        getCurrentRound(leagueId, season, true)

        return executeApi { api.getFixturesByRound(leagueId, season, round) }
    }

    fun saveFixturesByLeagueRound(item: FixturesByRoundEntity) {
        dao.saveFixturesByLeagueRound(item)
    }

    fun saveStandingByLeagueRound(item: StandingEntity) {
        dao.saveStandingByLeagueRound(item)
    }

    /**
     * Returns either the stored standing JSON or the API response, so the caller must check which
     * type arrived.
     */
    suspend fun getStanding(leagueId: Int, season: String): Any? {
        val item = dao.getStandingByLeagueRound(leagueId)
        // A stored table is reused until the league's next kick-off, kept by the rounds load, passes.
        if (item?.standingJson != null && !needToReloadCurrentRoundData(DataHelper.nextTimeFixture)) {
            return item.standingJson
        }
        return executeApi { api.getStandingFromLeagueApi(leagueId, season) }
    }

    fun saveRounds(item: RoundsEntity) {
        dao.saveRounds(item)
    }

    fun updateRounds(item: RoundsEntity) {
        dao.updateRounds(item)
    }

    /**
     * Both values are in epoch seconds. A gap of exactly zero counts as not passed: with nextTime
     * 1000 and a clock of 999 the gap is 1, which returns false and keeps the cache.
     */
    private fun needToReloadCurrentRoundData(nextTime: Long): Boolean {
        val now = Date().time / 1000
        val gap = nextTime - now
        return gap < 0
    }

    suspend fun getRoundsByLeague(leagueId: Int, season: String, current: Boolean): Any? {

        val item = dao.getRoundsByLeague(leagueId)
        // Rounds have no expiry here. Unlike the other getters, this returns the whole entity
        // rather than its JSON field.
        if (item?.roundsJson == null) {
            return executeApi { api.getRoundsByLeague(leagueId, season, current) }
        }
        return item
    }

    suspend fun getCurrentRound(leagueId: Int, season: String, current: Boolean): Any? {

        val item = dao.getRoundsByLeague(leagueId)
        // The stored current round holds until the stored next kick-off passes.
        if (item?.currentRound != null && item.nextTime != null && !needToReloadCurrentRoundData(item.nextTime)) {
            return item.currentRound
        }
        // This uses the same rounds endpoint as getRoundsByLeague, so the caller receives the full
        // rounds response, not just a round name.
        return executeApi { api.getRoundsByLeague(leagueId, season, current) }
    }

    suspend fun getNextMatchTime(leagueId: Int, season: String, next: Int): Any? {
        val item = dao.getRoundsByLeague(leagueId)

        // Returns the stored Long while it lies in the future; otherwise it fetches the next
        // fixtures for the league.
        if (item?.nextTime != null && !needToReloadCurrentRoundData(item.nextTime)) {
            return item.nextTime
        }
        return executeApi { api.getNextFixtures(leagueId, season, next) }
    }

    suspend fun getTopScore(leagueId: Int, currentSeason: String): Any? {

        val item = dao.getTopscoreByLeagueRound(leagueId)
        // Top scorers share the global kick-off time with standings, so both expire together.
        if (item?.topScoreJson != null && !needToReloadCurrentRoundData(DataHelper.nextTimeFixture)) {
            return item.topScoreJson
        }

        return executeApi {
            api.getTopScorerFromLeagueApi(leagueId, currentSeason)
        }
    }

    fun saveTopScoreByLeagueRound(item: TopScoreEntity) {
        dao.saveTopscoreByLeagueRound(item)
    }

    suspend fun getEvents(fixtureId: Int): Any {

        val item = dao.getEventFixture(fixtureId)
        // Once events are stored for a fixture they are returned indefinitely, even while the
        // match is still in progress.
        if (item?.eventJson == null) {
            return executeApi { api.getEvent(fixtureId) }
        }
        return item.eventJson
    }

    fun saveFixtureEvents(item: EventFixtureEntity) {
        dao.saveEventFixture(item)
    }

    suspend fun getFixtureStatistic(fixtureId: Int): Any {

        val item = dao.getStatisticFixture(fixtureId)
        if (item?.statisticJson == null) {
            return executeApi { api.getFixtureStatisticApi(fixtureId) }
        }

        return item.statisticJson
    }

    fun saveFixtureStatistics(item: StatisticFixtureEntity) {
        dao.saveStatisticFixture(item)
    }

    /**
     * This method is not suspending, so the parser fetch runs on the calling thread whenever no
     * tips are stored for the date.
     */
    fun getTips(url: String, date: String): Any {
        val item = dao.getTips(date)
        return if (item?.tipsJson == null) {
            FixtureParser().fetchMatches(url)
        } else {
            item.tipsJson
        }
    }

    fun saveTips(item: TipListEntity) {
        // The stored tips are cleared through deleteTips before the new list is inserted, so the
        // insert replaces what was there.
        dao.deleteTips()
        dao.saveTips(item)
    }

    suspend fun getH2H(id: String): Any {
        val item = dao.getH2H(id)

        // The API call here is made directly, without going through executeApi.
        return item?.fixturesJson ?: api.getH2H(id)
    }

    fun saveH2H(item: HeadToHeadEntity) {
        dao.saveH2H(item)
    }
    // endregion

    //region local
    fun saveTeams(leagueId: Int, teamsResponse: TeamsResponse) {
        local.saveTeams(leagueId, teamsResponse)
    }

    suspend fun getTeamsByLeague(leagueId: Int): TeamsResponse {

        // The second local read is asserted non-null because isCachedTeams has just found a value
        // for the same league.
        return if (isCachedTeams(leagueId)) local.getTeamsByLeague(leagueId)!!
        else executeApi { api.getTeamsFromLeagueApi(leagueId) }
    }

    fun isCachedLeague(countryId: String): Boolean {
        return local.getLeaguesByCountry(countryId) != null
    }

    fun saveLeagues(countryId: String, leaguesResponse: LeaguesResponse) {
        local.saveLeagues(countryId, leaguesResponse)
    }

    fun saveLeagues(countryId: String, league: League): Boolean {
        return local.saveLeagues(countryId, league)
    }

    suspend fun getLeaguesFromCountry(country: String, current: Boolean): LeaguesResponse {
        // No local lookup happens here; isCachedLeague is a separate check that the caller makes.
        return executeApi { api.getLeaguesFromCountryApi(country, current) }
    }

    fun isCachedTeams(leagueId: Int): Boolean {
        return local.getTeamsByLeague(leagueId) != null
    }

    fun isCachedFixtures(leagueId: Int): Boolean {
        // Stored fixtures only count as cached while the league's saved next event is still in the
        // future.
        return local.getFixtures(leagueId) != null && isNextEventAhead(leagueId)
    }

    suspend fun getLastFixtures(leagueId: Int, season: Int): FixturesResponse {


        // Calls isNextEventAhead a second time through isCachedFixtures, then asserts the local
        // fixtures non-null on that basis.
        return if (isCachedFixtures(leagueId) && isNextEventAhead(leagueId)) local.getFixtures(
                leagueId
        )!!
        else executeApi { api.getAllFixtures(leagueId) }
    }

    suspend fun getSchedule(round: String): Schedule? {
        return CompanyParser().getSchedule(round)
    }

    suspend fun saveFixtures(leagueId: Int, response: FixturesResponse) {
        local.saveFixtures(leagueId, response)
    }

    private fun isNextEventAhead(leagueId: Int): Boolean {
        var nextEvent = local.getLeagueNextEvent(leagueId)
        // A missing next-event time returns false, so fixtures are never served from LocalSource
        // until a time has been saved. A next event at 5000 with a clock of 4999 gives 1 > 0,
        // which is still ahead.
        return nextEvent != null && nextEvent - Date().time / 1000 > 0
    }

    /**
     * The time must be in epoch seconds to match the comparison in isNextEventAhead.
     */
    fun saveNextLeagueEventTime(leagueId: Int, time: Long) {
        local.saveLeagueNextEvent(leagueId, time)
    }


    fun getDemo(): HashMap<String, ArrayList<app.branorio.footzone.data.crawler.model.League>> {

        // This runs the page parse synchronously and returns the parser's map of crawler League
        // lists keyed by string.
        return CompanyParser().getCompaniesPage()
    }

    suspend fun getTeamStatistic(
            teamId: Int,
            leagueId: Int
    ): TeamStatisticResponse? {

        return executeApi {
            api.getTeamStatistic(teamId, leagueId)
        }
    }

    suspend fun getPlayers(teamId: Int): PlayersResponse? {
        return executeApi {
            // The season comes from the global DataHelper.currentSeason rather than a parameter,
            // so it must be set before this is called.
            api.getPlayersFromTeam(teamId, DataHelper.currentSeason)
        }
    }

    fun isCachedTipList(index: String): Boolean {
        return local.getTipList(index) != null
    }

    suspend fun getTipList(url: String, pos: String): ArrayList<Any> {

        // Stored tip lists keyed by position never expire here. A freshly parsed list is not
        // stored by this method; saveTipList has to be called for that.
        if (isCachedTipList(pos)) {
            return local.getTipList(pos)!!
        }

        return FixtureParser().fetchMatches(url)
    }

    fun saveTipList(index: String, response: ArrayList<Any>) {
        local.saveTipList(index, response)
    }

    suspend fun getTipFromFixture(url: String): TipDetail {

        // Each call parses the page afresh, with no cache.
        return TipParser().getTipDetail(url)
    }


    suspend fun saveFollowing(league: League): Boolean {
        return local.saveFollowing(league)
    }

    suspend fun getFollowing(): ArrayList<League>{
        return local.getFollowing()
    }

    fun removeFollowing(league: League): Boolean{
        return local.removeFollowing(league)
    }

    fun getFixtureByRound(leagueId: Int,round: String): ArrayList<Fixture>{
        return local.getFixturesByRound(leagueId,round)
    }

    /**
     * Delegates to LocalSource after the next-event date has changed, so that values keyed to the
     * old date stop being used.
     */
    fun resetAfterChangeNextEventDate(){
        local.resetAfterChangeNextEventDate()
    }

    //    endregion
}
