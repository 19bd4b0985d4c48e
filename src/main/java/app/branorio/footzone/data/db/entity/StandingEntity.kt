/*
 * Room entity for table standing_by_round, keyed by id; property standingJson maps to column
 * standing, and both non-key columns may be null.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "standing_by_round")
data class StandingEntity (
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id:Int,

    @ColumnInfo(name = "standing")
    val standingJson: String? = null,

    @ColumnInfo(name = "firstTime")
    val firstTime: Long? = null
    )
