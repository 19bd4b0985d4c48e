/*
 * Room entity for table topscore_by_round with the same shape as the standing entity: Int id key,
 * nullable String in column topscore, optional Long firstTime.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "topscore_by_round")
data class TopScoreEntity (
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id:Int,

    @ColumnInfo(name = "topscore")
    val topScoreJson: String? = null,

    @ColumnInfo(name = "firstTime")
    val firstTime: Long? = null,
    )
