/*
 * Stores head-to-head fixtures as text in column fixtures, one row per caller-built string id.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "head_to_head"
)
data class HeadToHeadEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "fixtures")
    val fixturesJson: String? = null,
)
