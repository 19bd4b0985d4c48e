package app.branorio.footzone.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "leaguesByCountry"
)
/**
 * One row per country code. Its leagues are stored as one JSON string.
 */
data class LeaguesByCountryEntity(
    @PrimaryKey(autoGenerate = false)
    val countryCode: String,
    val leaguesJson: String?
)
