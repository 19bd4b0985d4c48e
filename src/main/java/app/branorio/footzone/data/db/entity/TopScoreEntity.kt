package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Top scorers cached as raw JSON per id; firstTime may stay null.
 */
@Entity(tableName = "top_scorers")
data class TopScoreEntity (
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id:Int,

    @ColumnInfo(name = "top_score_json")
    val topScoreJson: String? = null,

    @ColumnInfo(name = "first_time")
    val firstTime: Long? = null,
    )
