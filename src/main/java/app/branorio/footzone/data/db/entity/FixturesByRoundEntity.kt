/*
 * Caches a round's fixtures under a caller-built string id. The fixtures text and a mutable
 * listTimeNotStarted string are both nullable.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "fixtures_by_round"
)
data class FixturesByRoundEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "fixtures")
    val fixturesJson: String? = null,
    var listTimeNotStarted: String? = null,

)
