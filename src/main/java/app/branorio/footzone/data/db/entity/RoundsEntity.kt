/*
 * One row per league. The column rounds holds the Gson JSON of totalRounds written by
 * convertToRoundEntity, next to currentRound, nextTime and season.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rounds")
data class RoundsEntity(
    @PrimaryKey(autoGenerate = false)
    val leagueId: Int,
    val currentRound: String?,
    @ColumnInfo(name = "rounds")
    val roundsJson: String?,
    val nextTime: Long?,
    val season: String?,
)
