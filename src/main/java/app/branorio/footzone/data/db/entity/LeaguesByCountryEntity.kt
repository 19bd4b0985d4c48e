/*
 * One row per country code. The column leagues holds that country's whole league list as one text
 * value.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "leagues_by_country"
)
data class LeaguesByCountryEntity(
    @PrimaryKey(autoGenerate = false)
    val countryCode: String,
    @ColumnInfo(name = "leagues")
    val leaguesJson: String?
)
