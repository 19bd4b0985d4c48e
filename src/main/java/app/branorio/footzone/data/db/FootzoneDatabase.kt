/*
 * Room database holding eleven cache tables, all read and written through the single DAO that
 * getDao returns. Fields Room cannot store directly are handled by the registered
 * RoomTypeConverter class.
 */
package app.branorio.footzone.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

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

/**
 * The schema is at version 1 with no exported schema file. Changing any entity's columns without
 * raising the version makes Room refuse to open a database already on the device.
 */
@Database(
    entities = [
        LeagueEntity::class,
        RoundsEntity::class,
        FixturesByRoundEntity::class,
        CountryEntity::class,
        LeaguesByCountryEntity::class,
        TipListEntity::class,
        HeadToHeadEntity::class,
        EventFixtureEntity::class,
        StandingEntity::class,
        TopScoreEntity::class,
        StatisticFixtureEntity::class
    ], version = 1, exportSchema = false
)
@TypeConverters(RoomTypeConverter::class)
abstract class FootzoneDatabase : RoomDatabase() {
    /**
     * Room generates this method's body, so the DAO instance comes from the database built
     * elsewhere.
     */
    abstract fun getDao(): RoomDao
}
