/*
 * Declares the cache reads and writes for every table in FootzoneDatabase. Most tables hold one
 * row per key (league id, country code, date or fixture id), and that row stores a whole response
 * as a text column. Single-row getters return null when nothing is cached under the key. Each
 * insert uses REPLACE, so saving under an existing key deletes the old row and writes the new one.
 */
package app.branorio.footzone.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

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

@Dao
interface RoomDao {

    @Query("SELECT * FROM country")
    fun getListCountry(): List<CountryEntity>

    /**
     * REPLACE only triggers on a key collision. convertToCountryEntity keys each country by its
     * place in the list, so saving the list again replaces its rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCountry(country: CountryEntity): Long

    /**
     * Returns every saved league, or an empty list when none are saved.
     */
    @Query("SELECT * FROM hot_league")
    fun getHotLeagues(): List<LeagueEntity>

    /**
     * LeagueEntity ids are not generated, so saving the same league id twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveHotLeague(league: LeagueEntity): Long

    /**
     * Matches on name rather than id, so every row with that name is removed. It does nothing when
     * no row matches.
     */
    @Query("Delete FROM hot_league WHERE name=:name")
    fun removeHotLeagues(name: String)

    /**
     * leagueId is the primary key, so at most one row can match.
     */
    @Query("SELECT * FROM rounds WHERE leagueId = :leagueId")
    fun getRoundsByLeague(leagueId: Int): RoundsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRounds(rounds: RoundsEntity):Long

    /**
     * Writes only over an existing row with the same leagueId. When there is no such row nothing
     * is stored, so a first write needs saveRounds.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateRounds(roundsEntity: RoundsEntity)

    @Query("SELECT * FROM leagues_by_country WHERE countryCode = :countryCode")
    fun getLeaguesByCountry(countryCode: String): LeaguesByCountryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveLeaguesByCountry(league: LeaguesByCountryEntity):Long

    @Query("SELECT * FROM fixtures_by_round WHERE id = :id")
    fun getFixturesByLeagueRound(id: String): FixturesByRoundEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFixturesByLeagueRound(fixturesByRoundEntity: FixturesByRoundEntity): Long


    /**
     * Matches the date key exactly. deleteTips keeps only keys containing at least two hyphens, so
     * keys in year-month-day form survive and any other key is removed.
     */
    @Query("SELECT * FROM tip_list WHERE date = :date")
    fun getTips(date: String): TipListEntity?

    @Query("Delete From tip_list WHERE date not like '%-%-%'")
    fun deleteTips()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTips(entity: TipListEntity): Long

    /**
     * Looked up by the caller's string id. Returns null when that pair has not been cached.
     */
    @Query("SELECT * FROM head_to_head WHERE id = :id")
    fun getH2H(id: String): HeadToHeadEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveH2H(entity: HeadToHeadEntity): Long

    /**
     * Keyed by the integer fixture id. Returns null when that fixture has no cached events.
     */
    @Query("SELECT * FROM event_fixture WHERE id = :id")
    fun getEventFixture(id: Int): EventFixtureEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEventFixture(entity: EventFixtureEntity): Long

    /**
     * Despite the name, the lookup uses one integer id that the caller builds.
     */
    @Query("SELECT * FROM standing_by_round WHERE id = :id")
    fun getStandingByLeagueRound(id: Int): StandingEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveStandingByLeagueRound(standingEntity: StandingEntity): Long

    @Query("SELECT * FROM topscore_by_round WHERE id = :id")
    fun getTopscoreByLeagueRound(id: Int): TopScoreEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTopscoreByLeagueRound(topScoreEntity: TopScoreEntity): Long

    /**
     * Returns null when that fixture's statistics have not been cached yet.
     */
    @Query("SELECT * FROM statistic_fixture WHERE id = :id")
    fun getStatisticFixture(id: Int): StatisticFixtureEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveStatisticFixture(entity: StatisticFixtureEntity): Long
}
