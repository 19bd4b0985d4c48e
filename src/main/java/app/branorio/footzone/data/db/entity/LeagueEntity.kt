/*
 * A saved league row keyed by its own league id rather than a generated one. Only year is
 * non-null.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hot_league")
data class LeagueEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val name: String?,
    val type: String?,
    val logo: String?,
    val year: String,
)
